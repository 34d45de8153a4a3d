/*
 * Turns each incoming byte packet into a CadenceData pair and pushes it upward as event 4002, data
 * type 1, which is what CadenceManager listens for. The model is created in initProtocol, so
 * packets that arrive before that call are dropped. resetProtocol clears the existing model's
 * parameters instead of replacing it. Requests coming down from the app are ignored.
 */
package com.belnolix.devicelib.cadence.protocol;

import com.belnolix.devicelib.base.protocol.CommonProtocol;
import com.belnolix.devicelib.cadence.api.entity.CadenceData;
import com.belnolix.devicelib.cadence.api.entity.CadencePrimitivEntity;
import com.belnolix.devicelib.cadence.api.entity.CadenceSportEntity;
import com.belnolix.devicelib.utils.BleConstanst;
import com.belnolix.devicelib.utils.LogUtils;

import java.util.UUID;

/**
 * 踏频设备的协议，收到数据后的分析与回调将会有该类处理。
 */
public class CadenceProtocol extends CommonProtocol {
    private final static String TAG = "CadenceProtocol";
    private CadenceModel cadenceModel=null;

    @Override
    public void initProtocol() {
        super.initProtocol();
        cadenceModel=new CadenceModel();
    }

    @Override
    public void resetProtocol() {
        super.resetProtocol();
        if (cadenceModel!=null){
            cadenceModel.resetParameter();
        }
    }

    /**
     * 收到设备发送过来的数据，然后分析数据。
     *
     * @param bytes
     * @param characterUUID
     * @param macAddress
     */
    @Override
    public void onDataToApp(byte[] bytes, UUID characterUUID, String macAddress) {
        // Null packets, or packets that arrive before initProtocol, produce no callback at all.
        if (bytes!=null&&cadenceModel!=null){
            CadenceSportEntity cadenceSportEntity=cadenceModel.handleCadenceData(bytes);
            CadencePrimitivEntity cadencePrimitivEntity=cadenceModel.getLastData();
            // The raw entity can be null; it is logged only when present, but it is still
            // forwarded inside CadenceData.
            if (cadencePrimitivEntity != null) {
                LogUtils.i(TAG, BleConstanst.SDK_PROTOCOL, "踏频数据" + cadenceModel.getLastData().toString());
            }
            CadenceData cadenceData=new CadenceData(cadencePrimitivEntity,cadenceSportEntity);
            //向上回调数据
            onAnalyzedData(macAddress, 4002, 1, cadenceData);
        }
    }

    /**
     * App层收到请求
     *
     * @param eventType 事件类型 operateType
     * @param dataType  数据类型 apiType
     * @param object
     */
    @Override
    public void pushAPPDataToAnalyzer(int eventType, int dataType, Object object) {

    }
}
