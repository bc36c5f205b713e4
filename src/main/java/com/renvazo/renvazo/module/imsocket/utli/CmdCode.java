package com.renvazo.renvazo.module.imsocket.utli;

/**
 * <p>
 * 描述：业务服务器协议命令字
 * </p>
 */
public class CmdCode {
  //消息包头标签
  public static final short HEADTER_SEND = 256;
  /**
   * ———————————————————————————————登陆注册协议————————————————————————————————————————
   * 登录
   */
  public static final short REQ_LOGIN_CMD = 0x0010;  //登录请求
  /**
   * Each response code is its request code plus one, e.g. login request 0x0010 is answered by
   * 0x0011.
   */
  public static final short RSP_LOGIN_CMD = 0x0011;  //登录返回
  //登出
  public static final short REQ_LOGOUT_CMD = 0x0012;  //登出请求
  public static final short RSP_LOGOUT_CMD = 0x0013;  //登出返回
  //清洁
  public static final short REQ_CLEARINFO_CMD = 0x0014;//清洁信息请求
  public static final short RSP_CLEARINFO_CMD = 0x0015;//清洁信息返回
  //清洁记录
  public static final short REQ_LASTCLEAR_CMD = 0x0024;//清洁记录请求
  public static final short RSP_LASTCLEAR_CMD = 0x0025;//清洁记录返回
  //异常
  public static final short REQ_ROBOTERROR_CMD = 0x0016;//异常信息请求
  public static final short RSP_ROBOTERROR_CMD = 0x0017;//异常信息返回
  //状态
  public static final short REQ_ROBOTSTATE_CMD = 0x0022;//状态信息请求
  public static final short RSP_ROBOTSTATE_CMD = 0x0023;//状态信息返回
  //参数
  public static final short REQ_TRANSIT_CMD = (short) 0x00FA;   //透传请求
  public static final short REQ_PUSHMSG_CMD = (short) 0x00FB;   //推送
  //KICK
  public static final short SYS_KICK_CMD = 0x1027;
  //焦点信息
  public static final short REQ_ROBOTINFO_CMD = 0x0018;//		焦点信息请求
  public static final short RSP_ROBOTINFO_CMD = 0x0019;//焦点信息返回
}
