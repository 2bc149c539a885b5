// Rewrites support-library AARs to AndroidX with Jetifier (the pom runs it in initialize):
// java -cp <jetifier-processor and its dependencies> build/jetify.java <dir of AARs> <output dir>
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

public class jetify {
    public static void main(String[] args) {
        File out = new File(args[1]);
        out.mkdirs();
        Set<FileMapping> files = new LinkedHashSet<>();
        for (File aar : new File(args[0]).listFiles((dir, name) -> name.endsWith(".aar"))) {
            File target = new File(out, aar.getName());
            if (!target.exists() || target.lastModified() < aar.lastModified()) {
                files.add(new FileMapping(aar, target));
            }
        }
        if (!files.isEmpty()) {
            // reversed: no; rewriting the support library itself: no; fall back for unknown types; no ambiguous
            // packages; keep signatures; no data binding
            Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                    false, false, true, false, false, null).transform(files, false);
        }
    }
}
