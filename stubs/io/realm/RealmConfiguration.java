/*
 * Stand-in for Realm Java's configuration (Realm cannot run off Android): the store's file name
 * and the asset that seeds it.
 */
package io.realm;

public class RealmConfiguration {

    final String mName;
    final String mAssetFile;

    private RealmConfiguration(Builder builder) {
        mName = builder.mName;
        mAssetFile = builder.mAssetFile;
    }

    public static class Builder {
        private String mName = "default.realm";
        private String mAssetFile;

        /**
         * 单文件JSON格式没有schema迁移，版本号不起作用
         */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder name(String name) {
            mName = name;
            return this;
        }

        public Builder assetFile(String assetFile) {
            mAssetFile = assetFile;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
