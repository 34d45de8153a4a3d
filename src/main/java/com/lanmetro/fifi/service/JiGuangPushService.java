package com.lanmetro.fifi.service;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送
 */
public class JiGuangPushService extends JCommonService {
}
