package com.belnolix.devicelib.base.protocol.interfaces;

/**
 * 协议相关的操作。协议类型 1 使用 FD00/FD19 服务通道，2 使用 FC00/FC22。
 */
public interface ProtocolOperation {
    int getProtocolType();

    void setProtocolType(int protocolType);

    int getConnectState();

    boolean isDisconnectAfterOpenChannelFailed();

    void setDisconnectAfterOpenChannelFailed(boolean isDisconnectAfterOpenChannelFailed);

    /**
     * True once notifications of the named channel ("ID_1816_2A5B" form) have been switched on.
     */
    boolean isOpenChannel(String channelName);
}
