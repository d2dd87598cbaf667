/*
 * A single JUnit method performs the whole start. It sets up the device (qualifiers, server,
 * network, cast) from system properties, launches an Intent through AppDriver, then show() prints
 * the screen dump and saves a PNG. steps() replays the steps file through the same driver. A crash
 * or a failed step saves its own PNG and rethrows, so the run ends as failed.
 */
package com.galvimex.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The start (README): runs the real app under Robolectric, from the manifest's Application and
 * launcher activity, against the stand-in server; prints what the screen shows and saves a PNG of it,
 * then follows the steps file, if any. Not a test (the name doesn't end in Test: surefire's default
 * run leaves it out); start.sh runs it, or:
 * <pre>mvn -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dsteps=FILE] [...]</pre>
 * System properties:
 * <ul>
 * <li>steps: a file, one step a line ('#' starts a comment): {@code tap <text or id>}, {@code back},
 * {@code menu <item>}, {@code wait <ms>}, {@code shot <file.png>}, {@code dump},
 * {@code type <text or id> = <text>}, {@code start} (the launcher again: a later start);</li>
 * <li>out: folder for the PNGs (default app/target/start): start.png, then end.png after the steps
 * (crash.png when the app crashed, failed.png when a step found nothing to act on); a shot's file is
 * taken relative to it;</li>
 * <li>activity: a class to start instead of the launcher;</li>
 * <li>firstStart=off: the app starts as for a user who has made the first start (the splash opens the
 * home, not the personal flow, after the region choice); by default it starts as newly installed;</li>
 * <li>server=off: the stand-in server is not started (the hosts lead nowhere); network=off: the
 * device has no connection;</li>
 * <li>cast=on: a cast device is around and connected (ShadowCastContext); what the app casts to it
 * is printed;</li>
 * <li>qualifiers: Robolectric device qualifiers (default w360dp-h640dp-xhdpi); settle, settle.real: ms of
 * virtual and real time one settle may take (10000, 60000).</li>
 * </ul>
 */
@RunWith(CastDeviceRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {ShadowCastContext.class, ShadowSessionManager.class})
public class StartApp {

    @Test
    public void start() throws Exception {
        PrintStream out = System.out;
        if (System.getProperty("qualifiers") != null) {
            // Applied before the application is fetched and the activity launched, so the app
            // starts with these qualifiers.
            RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        }
        // The default out folder is found through root(), which throws outside the repository.
        File outDir = new File(System.getProperty("out", new File(StandInServer.root(), "app/target/start").getPath()));
        // Set before start(), so a newly started server serves only stubs/data; a server already
        // running in this JVM is returned as it is.
        System.setProperty("standin.testData", "off");
        // Any value but off starts the server.
        if (!"off".equals(System.getProperty("server"))) {
            out.println("stand-in server: " + StandInServer.start());
        } else {
            out.println("stand-in server: off");
        }
        Application app = RuntimeEnvironment.getApplication();
        if ("off".equals(System.getProperty("network"))) {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // No active network info and an inactive default network together make the device look
            // offline.
            shadowOf(cm).setActiveNetworkInfo(null);
            shadowOf(cm).setDefaultNetworkActive(false);
        }
        if ("on".equals(System.getProperty("cast"))) {
            // Connected before the launch, so the app sees the device from its first screen.
            ShadowCastContext.connectDevice();
            out.println("cast device: " + ShadowCastContext.DEVICE_NAME + ", connected");
        }
        // Passes true unless firstStart=off.
        AppDriver driver = new AppDriver(out, !"off".equals(System.getProperty("firstStart")));
        // The activity property names a class that is resolved in the app's own package.
        Intent intent = System.getProperty("activity") != null
                ? new Intent().setClassName(app, System.getProperty("activity"))
                : driver.launcherIntent();
        out.println("application: " + app.getClass().getName());
        out.println("> start " + intent.getComponent().getClassName());
        try {
            driver.launch(intent);
            show(driver, out, new File(outDir, "start.png"));
            steps(driver, out, outDir);
        } catch (AppDriver.AppCrashed e) {
            out.println("(" + e.getMessage() + ")");
            show(driver, out, new File(outDir, "crash.png"));
            throw e;
        } catch (IllegalArgumentException | IllegalStateException e) {
            // a step the screen doesn't allow (nothing matches, no menu item...)
            out.println("(step failed: " + e.getMessage() + ")");
            show(driver, out, new File(outDir, "failed.png"));
            throw e;
        }
    }

    private static void steps(AppDriver driver, PrintStream out, File outDir) throws Exception {
        String steps = System.getProperty("steps");
        if (steps == null || steps.isEmpty()) return;
        // The whole file is read before any step runs; a missing file throws an IOException that
        // neither catch handles, so no PNG is saved.
        List<String> lines = Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8);
        for (String raw : lines) {
            // Only a '#' at the start of a line is a comment; after a step it becomes part of the
            // argument.
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.println("> " + line);
            // Splits at the first run of whitespace: type Name = Jo Smith gives type and Name = Jo
            // Smith.
            String[] parts = line.split("\\s+", 2);
            // A step without an argument gets the empty string.
            String arg = parts.length > 1 ? parts[1].trim() : "";
            switch (parts[0]) {
                case "tap": driver.tap(arg); break;
                case "back": driver.back(); break;
                case "start": driver.launch(driver.launcherIntent()); break;
                case "menu": driver.menu(arg); break;
                // The argument must be a whole number: wait 2s throws.
                case "wait": driver.waitFor(Long.parseLong(arg)); break;
                case "dump": out.print(driver.dump()); break;
                case "shot": {
                    // A relative shot path is taken under outDir, not the working directory.
                    File f = new File(arg).isAbsolute() ? new File(arg) : new File(outDir, arg);
                    driver.shot(f);
                    out.println("(saved " + f + ")");
                    break;
                }
                case "type": {
                    // Splits at the first '=': type Email = a=b types a=b into Email.
                    int eq = arg.indexOf('=');
                    if (eq < 0) throw new IllegalArgumentException("type <text or id> = <text>");
                    driver.type(arg.substring(0, eq).trim(), arg.substring(eq + 1).trim());
                    break;
                }
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
        }
        // end.png is saved only when every step has succeeded; without a steps file the method
        // returns early and no end.png is written.
        out.println("> end");
        show(driver, out, new File(outDir, "end.png"));
    }

    private static void show(AppDriver driver, PrintStream out, File png) throws Exception {
        // The dump is printed before the PNG is saved, so the text is out even if saving the image
        // fails.
        out.print(driver.dump());
        driver.shot(png);
        out.println("(saved " + png + ")");
    }
}
