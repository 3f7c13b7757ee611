/* Stand-in for the Umeng/Taobao push SDK (not served by Maven Central): only what app.system.PushRegistry calls. */
package com.taobao.accs;

public class AccsClientConfig {
    public final String appKey;
    public final String appSecret;
    public final String tag;

    private AccsClientConfig(Builder builder) {
        appKey = builder.appKey;
        appSecret = builder.appSecret;
        tag = builder.tag;
    }

    public static class Builder {
        private String appKey;
        private String appSecret;
        private String tag;

        public Builder setAppKey(String appKey) { this.appKey = appKey; return this; }

        public Builder setAppSecret(String appSecret) { this.appSecret = appSecret; return this; }

        public Builder setTag(String tag) { this.tag = tag; return this; }

        public AccsClientConfig build() { return new AccsClientConfig(this); }
    }
}
