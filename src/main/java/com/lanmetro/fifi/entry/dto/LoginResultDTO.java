/*
 * Pairs a UserInfoDTO with a token string, and has no conversion method.
 */
package com.lanmetro.fifi.entry.dto;

public class LoginResultDTO {
    public UserInfoDTO user;
    public String token;
}
