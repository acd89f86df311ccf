/*
 * Stand-in for Realm Java, whose native library runs only on Android and whose models need its
 * bytecode transformer. A small working store with the members this app calls: as Realm does on one
 * thread, each open of a file returns the same reference-counted instance, the rows are the
 * model's own objects, and the file is plain JSON
 * ({"Question": [{"id": 1, ...}, ...]}), read and written by reflection over the model's fields.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static Context sContext;
    private static RealmConfiguration sDefaultConfiguration;
    /**
     * 按文件路径保存已打开的数据，最后一个实例关闭时移除，下次打开重新读取文件
     */
    private static final Map<String, Store> sStores = new HashMap<>();

    private final Store mStore;

    private Realm(Store store) {
        mStore = store;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        sDefaultConfiguration = configuration;
    }

    /**
     * 打开默认配置的数据文件，文件不存在时先从assetFile复制
     */
    public static Realm getDefaultInstance() {
        if (sContext == null) {
            throw new IllegalStateException("Call Realm.init(Context) before calling this method.");
        }
        if (sDefaultConfiguration == null) {
            throw new IllegalStateException("No default RealmConfiguration was found.");
        }
        File file = new File(sContext.getFilesDir(), sDefaultConfiguration.mName);
        // The store is shared by every thread, unlike Realm, which keeps a separate instance per
        // thread and throws when an instance is used from another thread.
        Store store = sStores.get(file.getPath());
        if (store == null) {
            try {
                if (!file.exists() && sDefaultConfiguration.mAssetFile != null) {
                    try (InputStream in = sContext.getAssets().open(sDefaultConfiguration.mAssetFile)) {
                        writeFile(file, readAll(in));
                    }
                }
                String text = "{}";
                if (file.exists()) {
                    try (InputStream in = new FileInputStream(file)) {
                        text = new String(readAll(in), StandardCharsets.UTF_8);
                    }
                }
                store = new Store(file, new JSONObject(text));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("Could not open Realm file: " + file, e);
            }
            sStores.put(file.getPath(), store);
        }
        store.mInstanceCount++;
        return store.mRealm;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        // Rows are plain objects, so they can be changed outside a transaction, and those changes
        // reach the file at the next commit; Realm throws when a managed object is changed outside
        // a write transaction.
        return new RealmQuery<>(clazz, mStore.rows(clazz));
    }

    /**
     * 执行事务并写回文件；失败时恢复为文件中的数据。结果通过当前线程的Looper回调
     */
    public void executeTransactionAsync(Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        Throwable error = null;
        try {
            // The transaction runs synchronously on the calling thread and nothing is returned to
            // cancel it, unlike Realm, which runs it on a background thread and returns a
            // RealmAsyncTask; here only the callbacks are posted to this thread's Looper.
            transaction.execute(this);
            mStore.commit();
        } catch (Throwable e) {
            mStore.rollback();
            error = e;
        }
        final Throwable result = error;
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    if (onSuccess != null) {
                        onSuccess.onSuccess();
                    }
                } else if (onError != null) {
                    onError.onError(result);
                }
            }
        });
    }

    /**
     * 引用计数减一，最后一次关闭时实例才关闭
     */
    public void close() {
        if (mStore.mInstanceCount > 0 && --mStore.mInstanceCount == 0) {
            sStores.remove(mStore.mFile.getPath());
        }
    }

    public boolean isClosed() {
        return mStore.mInstanceCount == 0;
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * 先写临时文件再改名，写失败时原文件不变
     */
    private static void writeFile(File file, byte[] data) throws IOException {
        File temp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(data);
        }
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new IOException("Could not write Realm file: " + file);
        }
    }

    /**
     * 一个数据文件：最后写入的内容，以及已读取的各类行对象
     */
    private static class Store {
        final File mFile;
        JSONObject mCommitted;
        final Map<Class<?>, List<Object>> mTables = new HashMap<>();
        final Realm mRealm = new Realm(this);
        int mInstanceCount;

        Store(File file, JSONObject committed) {
            mFile = file;
            mCommitted = committed;
        }

        List<Object> rows(Class<?> clazz) {
            List<Object> rows = mTables.get(clazz);
            if (rows == null) {
                rows = new ArrayList<>();
                JSONArray array = mCommitted.optJSONArray(clazz.getSimpleName());
                try {
                    for (int i = 0; array != null && i < array.length(); i++) {
                        Object row = clazz.newInstance();
                        readRow(array.getJSONObject(i), row);
                        rows.add(row);
                    }
                } catch (ReflectiveOperationException | JSONException e) {
                    throw new IllegalStateException("Could not read " + clazz.getSimpleName(), e);
                }
                mTables.put(clazz, rows);
            }
            return rows;
        }

        void commit() throws IOException, JSONException, IllegalAccessException {
            JSONObject data = new JSONObject(mCommitted.toString());
            for (Map.Entry<Class<?>, List<Object>> table : mTables.entrySet()) {
                JSONArray array = new JSONArray();
                for (Object row : table.getValue()) {
                    JSONObject json = new JSONObject();
                    for (Field field : fields(row.getClass())) {
                        Object value = field.get(row);
                        json.put(field.getName(), value == null ? JSONObject.NULL : value);
                    }
                    array.put(json);
                }
                data.put(table.getKey().getSimpleName(), array);
            }
            writeFile(mFile, data.toString(2).getBytes(StandardCharsets.UTF_8));
            mCommitted = data;
        }

        /**
         * 行对象恢复为最后写入的值
         */
        void rollback() {
            try {
                for (Map.Entry<Class<?>, List<Object>> table : mTables.entrySet()) {
                    JSONArray array = mCommitted.optJSONArray(table.getKey().getSimpleName());
                    for (int i = 0; array != null && i < table.getValue().size(); i++) {
                        readRow(array.getJSONObject(i), table.getValue().get(i));
                    }
                }
            } catch (JSONException | IllegalAccessException e) {
                throw new IllegalStateException("Could not roll back " + mFile, e);
            }
        }

        private static void readRow(JSONObject json, Object row) throws IllegalAccessException {
            for (Field field : fields(row.getClass())) {
                Object value = json.isNull(field.getName()) ? null : json.opt(field.getName());
                if (field.getType() == int.class) {
                    field.setInt(row, value == null ? 0 : ((Number) value).intValue());
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(row, value != null && (Boolean) value);
                } else {
                    field.set(row, value);
                }
            }
        }

        private static List<Field> fields(Class<?> clazz) {
            List<Field> fields = new ArrayList<>();
            for (Field field : clazz.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        }
    }
}
