package com.dordemex.config;

//登录后的全局信息
public class config {
    //当前登录的账号
    public static String account;
    //是否为管理员登录
    public static boolean admin;
}
