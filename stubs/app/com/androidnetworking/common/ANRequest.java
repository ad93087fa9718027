/*
 * Stand-in for Fast Android Networking's com.androidnetworking.common.ANRequest and its
 * PostRequestBuilder (library not served). getAsString sends the POST through Volley on the app's
 * queue (com.norvalia.AppController); Volley calls the listener back on the main thread.
 */
package com.androidnetworking.common;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.norvalia.AppController;

public class ANRequest {

    private final String url;
    private final String contentType;
    private final byte[] body;
    private final Object tag;
    private final Priority priority;

    private ANRequest(PostRequestBuilder builder) {
        this.url = builder.url;
        this.contentType = builder.contentType;
        this.body = builder.body;
        this.tag = builder.tag;
        this.priority = builder.priority;
    }

    public void getAsString(final StringRequestListener listener) {
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkResponse reply = error.networkResponse;
                        if (reply != null) {
                            listener.onError(new ANError(reply.statusCode,
                                    reply.data == null ? "" : new String(reply.data),
                                    "responseFromServerError", error));
                        } else {
                            listener.onError(new ANError(0, null, "connectionError", error));
                        }
                    }
                }) {
            @Override
            public byte[] getBody() {
                return body;
            }

            @Override
            public String getBodyContentType() {
                return contentType != null ? contentType : super.getBodyContentType();
            }

            @Override
            public Request.Priority getPriority() {
                switch (priority) {
                    case LOW:
                        return Request.Priority.LOW;
                    case HIGH:
                        return Request.Priority.HIGH;
                    case IMMEDIATE:
                        return Request.Priority.IMMEDIATE;
                    default:
                        return Request.Priority.NORMAL;
                }
            }
        };
        // No retry policy is set, so Volley's default applies: a 2.5 s timeout and one retry. The
        // library sends the POST through OkHttp and uses its own timeouts instead.
        request.setShouldCache(false);
        AppController.getInstance().addToRequestQueue(request, tag == null ? null : String.valueOf(tag));
    }

    public static class PostRequestBuilder {

        private final String url;
        private String contentType;
        private byte[] body;
        private Object tag;
        private Priority priority = Priority.MEDIUM;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public PostRequestBuilder addByteBody(byte[] bytes) {
            this.body = bytes;
            return this;
        }

        public PostRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public PostRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
