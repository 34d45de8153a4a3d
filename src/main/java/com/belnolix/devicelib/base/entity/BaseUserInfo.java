package com.belnolix.devicelib.base.entity;

/**
 * 连接时可附带的用户资料。踏频器和心率带都不需要，所以没有字段。
 */
public class BaseUserInfo {
}
