/*
 * Holds no fields, so Gson writes an instance as an empty JSON object.
 */
package com.elmetro.winstocks.data.network.model.request;

public class LoginRequest {

}
