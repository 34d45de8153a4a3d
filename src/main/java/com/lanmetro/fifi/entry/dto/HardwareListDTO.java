/*
 * Holds the hardware ranking rows plus an integer me value.
 */
package com.lanmetro.fifi.entry.dto;

import java.util.List;

/**
 * @des:硬件列表，包含自己信息
 */
public class HardwareListDTO {

    /**
     * me : 1
     */

    public int me;
    public List<HardwareDTO> list;

}
