/*
 * Listener for five requests: the wifi list, server IP, mailbox configuration, terminal IP and
 * enabling the whiteboard.
 */
package com.dallalix.storagelibrary.unity;

public interface IDataMeetingListener {
    // 获取wifi列表
    void getWifiInfo();

    // 获取服务器ip
    void getServerIp();

    // 获取邮箱配置
    void getMailboxConfig();

    // 获取终端ip
    void getMtIp();

    // 启用白板
    void enableWhiteBoard();
}
