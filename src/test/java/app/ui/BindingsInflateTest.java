/*
 * Finds every class whose file name ends in Binding.class in the two binding packages on the test
 * class path and calls its static inflate method with an AppCompat-themed inflater. A binding
 * whose inflate throws, or whose root is null, is recorded with its innermost cause. All failures
 * are reported together at the end instead of stopping at the first.
 */
package app.ui;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Every binding class of app.ui.binding and app.ui.binding2 inflates the layout it names. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {
    @Test
    public void everyBindingInflates() throws Exception {
        // views that build the app's HTTP clients build them for the stand-in server
        System.setProperty("app.server.url", app.start.StandIn.INSTANCE.getUrl());
        // the keyboard's layouts (skb_container) inflate inside the keyboard service, which sets up their settings
        org.robolectric.Robolectric.buildService(com.jalnodor.client.pinyin.PinyinIME.class).create();
        // The AppCompat theme lets layouts that use AppCompat attributes and widgets resolve their
        // styles.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar));
        List<String> failures = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (String pkg : new String[] {"app.ui.binding", "app.ui.binding2"}) {
            // A package can sit in more than one class-path directory, so every matching resource
            // is listed. The seen set keeps a class found twice from being inflated twice.
            Enumeration<URL> dirs = getClass().getClassLoader().getResources(pkg.replace('.', '/'));
            while (dirs.hasMoreElements()) {
                File[] files = new File(dirs.nextElement().toURI()).listFiles();
                // listFiles gives null for a path that is not a directory, and that case is
                // treated as empty.
                for (File file : files == null ? new File[0] : files) {
                    String name = file.getName();
                    if (!name.endsWith("Binding.class") || !seen.add(pkg + "." + name)) {
                        continue;
                    }
                    // Dropping the six characters of ".class" leaves the class name, so
                    // ItemBinding.class gives ItemBinding.
                    Class<?> type = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
                    try {
                        ViewBinding binding;
                        try {
                            Method inflate = type.getMethod("inflate", LayoutInflater.class);
                            binding = (ViewBinding) inflate.invoke(null, inflater);
                        } catch (NoSuchMethodException mergeLayout) {
                            Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                            binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(inflater.getContext()));
                        }
                        if (binding.getRoot() == null) {
                            failures.add(type.getSimpleName() + ": no root");
                        }
                    } catch (InvocationTargetException e) {
                        // Reflection wraps what inflate throws, and inflation may wrap it again,
                        // so the innermost cause is the one reported.
                        Throwable cause = e.getCause();
                        while (cause.getCause() != null) {
                            cause = cause.getCause();
                        }
                        failures.add(type.getSimpleName() + ": " + cause);
                    }
                }
            }
        }
        // Fails when no binding class was found at all, so an empty class path cannot pass as
        // success.
        assertTrue("no binding classes found", !seen.isEmpty());
        assertTrue(failures.size() + " of " + seen.size() + " bindings failed:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
