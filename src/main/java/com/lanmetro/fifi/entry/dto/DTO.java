/*
 * Contract for response objects that convert themselves into a view type.
 */
package com.lanmetro.fifi.entry.dto;

/**
 * @des:基础的DTO接口
 */
public interface DTO<T> {
    T transform();
}
