package com.DorriTix.EzFreeFax.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The upload call as its caller makes it (the README's example). */
public class ApiConfigTest {
    @Test
    public void uploadPostsOnePartPerKeyAndTheGivenHeader() throws Exception {
        File file = File.createTempFile("fax", ".png");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{}"));
            server.enqueue(new MockResponse().setBody("{}"));
            ApiConfig api = new Retrofit.Builder()
                    .baseUrl(server.url("/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiConfig.class);
            Map<String, RequestBody> parts = new LinkedHashMap<>();
            parts.put("name", RequestBody.create("cover", MediaType.parse("text/plain")));
            parts.put("file\"; filename=\"fax.png", RequestBody.create(file, MediaType.parse("image/png")));

            assertNotNull(api.upload("Basic YTpi", parts).execute().body());
            RecordedRequest request = server.takeRequest();
            assertEquals("POST /upload_image.php HTTP/1.1", request.getRequestLine());
            assertEquals("Basic YTpi", request.getHeader("Authorization"));
            assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
            String body = request.getBody().readUtf8();
            assertTrue(body, body.contains("name=\"name\"") && body.contains("\r\n\r\ncover\r\n"));
            assertTrue(body, body.contains("name=\"file\"; filename=\"fax.png\"") && body.contains("\u0001\u0002\u0003"));

            api.upload(null, parts).execute();
            assertNull(server.takeRequest().getHeader("Authorization"));
        } finally {
            file.delete();
        }
    }
}
