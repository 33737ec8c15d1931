package com.selvarel.miner.btc.cloud.mining.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** Starts the stub backend of stubs/server once for the test run, and helps tests wait for it. */
public final class StubBackend {
    public static final String PORT = System.getenv().getOrDefault("STUB_PORT", "8765");
    private static Process process;

    private StubBackend() {
    }

    public static synchronized void start() {
        // As on a device: Retrofit then answers on the main thread, where the app's callbacks expect to run.
        System.setProperty("java.vm.name", "Dalvik");
        if (process != null) {
            return;
        }
        try {
            process = new ProcessBuilder("node", "server.js").directory(new File("stubs/server")).inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                process.destroy();
                try {
                    process.waitFor();
                } catch (InterruptedException ignored) {
                    // the JVM is ending
                }
            }));
            for (int i = 0; i < 100; i++) {
                try (Socket ignored = new Socket("127.0.0.1", Integer.parseInt(PORT))) {
                    return;
                } catch (Exception notYet) {
                    Thread.sleep(100);
                }
            }
            throw new IllegalStateException("stub backend did not start");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until the condition holds: network answers arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the newest alert once one shows. */
    public static String alertMessage() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    /** Changes a setting of the running stub backend, for example ("androidVersion", "3"). */
    public static void setting(String name, String value) {
        post("_settings", name, value);
    }

    /** Presses a button of the newest alert, as a user taps it. */
    public static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static JsonObject post(String path, String... fields) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.setRequestProperty("version", "2");
            c.setRequestProperty("token", CommanSharedPreferences.getStringName("token_login"));
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A new confirmed account, as registration and confirmation leave it; returns its email. */
    public static String newAccount(String password, String referrer) {
        String name = "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        String email = name + "@example.com";
        post("api/User/signUp", "fname", "Test", "lname", name, "username", name, "email", email,
                "ref_email", referrer, "country", "India", "password", CommanUtils.getMD5(password));
        post("api/User/resendConfirm", "email", email);
        return email;
    }

    /** Gives the signed-in user 20 coins the way the server pays them: one short, fast mining session. */
    public static void fund() {
        String userId = CommanSharedPreferences.getStringName("USERS_ID");
        setting("baseRate", "72000");
        setting("sessionSeconds", "1");
        try {
            post("api/User/turnOnMining", "user_id", userId, "start_date", "", "timezone", "UTC");
            Thread.sleep(1100);
            post("api/User/setUserForMining", "user_id", userId, "total_amount", "0");
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } finally {
            setting("baseRate", "0.5");
            setting("sessionSeconds", "86400");
        }
    }

    /** Logs in as LoginScrnActivity does and stores the session the same way. */
    public static JsonObject signIn(String email, String password) {
        JsonObject data = post("api/User/login", "email", email, "password", CommanUtils.getMD5(password),
                "device_type", "android", "device_token", "").getAsJsonObject("data");
        CommanSharedPreferences.SetStringName("LOGIN_OBJECT", data.toString());
        CommanSharedPreferences.SetStringName("USERS_ID", data.get("user_id").getAsString());
        CommanSharedPreferences.SetStringName("token_login", data.get("token").getAsString());
        return data;
    }
}
