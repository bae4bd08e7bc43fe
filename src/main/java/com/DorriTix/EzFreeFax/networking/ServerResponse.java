package com.DorriTix.EzFreeFax.networking;

/**
 * The answer to {@link ApiConfig#upload}. Nothing reads its content.
 */
public class ServerResponse {
}
