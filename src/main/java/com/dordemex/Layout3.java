/*
 * Profile tab fragment that shows the account from config and an avatar taken from
 * RegisterActivity.arrayPictures at index LoginActivity.tximage. Its exit button logs out. Both
 * values are read only when the view is created, so later changes don't refresh this screen.
 */
package com.dordemex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dordemex.config.config;

//我的
public class Layout3 extends Fragment {
    private View layoutView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.layout3, container, false);
        TextView tv_account = layoutView.findViewById(R.id.tv_account);
        ImageView iv_image = layoutView.findViewById(R.id.iv_image);
        //显示当前账号和注册时选的头像
        tv_account.setText(config.account);
        // tximage must be a valid index into arrayPictures, or this line throws
        // ArrayIndexOutOfBoundsException.
        iv_image.setImageResource(RegisterActivity.arrayPictures[LoginActivity.tximage]);
        layoutView.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清除保存的登录信息，回到登录页面
                getActivity().getSharedPreferences("spUtils", Context.MODE_PRIVATE).edit().clear().commit();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }
        });
        return layoutView;
    }
}
