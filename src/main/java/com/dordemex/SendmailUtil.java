/*
 * Emails a one-line verification code to the address given at construction, logging in to the SMTP
 * server in the static HOST with from and authenticCode. Those static fields must be set before
 * sendTextEmail is called. Each call builds a new Session and sends synchronously, so it blocks on
 * the network.
 */
package com.dordemex;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

//通过SMTP服务器发送验证码邮件
public class SendmailUtil {
    //发送者邮箱的授权码
    public static String authenticCode;
    //SMTP服务器
    public static String HOST;
    //发送者邮箱
    public static String from;
    private String to;

    public SendmailUtil(String to) {
        this.to = to;
    }

    public void sendTextEmail(String code) throws MessagingException {
        //端口等其余设置可由系统属性 mail.smtp.* 给出
        Properties props = new Properties(System.getProperties());
        props.put("mail.smtp.host", HOST);
        props.put("mail.smtp.auth", "true");
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(from, authenticCode);
            }
        });
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(from));
        // A malformed to or from address throws AddressException, a subclass of
        // MessagingException, before anything is sent.
        message.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
        message.setSubject("注册验证码", "UTF-8");
        message.setText("您的验证码是：" + code, "UTF-8");
        Transport.send(message);
    }
}
