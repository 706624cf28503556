/*
 * Prepares an Android app's resources and R classes for a build that runs on plain Java, working
 * from the AARs it depends on. main unpacks each archive's jars into target/classes, and its res,
 * R.txt and manifest into target/aar-res. It then collects framework attribute names and all
 * macros, so rewrite can change each library's XML into a form aapt v1 accepts. A single aapt
 * package run compiles the app and library resources together, and writeR rebuilds each remaining
 * library's R from that run's R.txt. The static fields are shared state: main must set base and
 * target, and macros and frameworkAttrs must be filled, before rewrite runs.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper, run by maven-antrun-plugin before compiling: unpacks the AARs in target/aars,
 * runs Debian's aapt v1 on their rewritten resources, writes each library's R with aapt's ids.
 */
public class Aars {
    /**
     * Serves both as the -I include for aapt package and as the apk that readFrameworkAttrs dumps.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Both are assigned at the start of main, and upToDate reads them, so upToDate can only run
     * after that.
     */
    static Path base, target;
    /**
     * Maps a macro name to its trimmed body, gathered from all libraries before any rewrite. When
     * two libraries define the same name, the one later in name order wins.
     */
    static final Map<String, String> macros = new HashMap<>();
    /**
     * Attribute names the framework apk defines, filled by readFrameworkAttrs. unknownAttrs checks
     * this set to decide which android: references survive.
     */
    static final Set<String> frameworkAttrs = new HashSet<>();

    public static void main(String[] args) throws Exception {
        // args[0] is the project directory and args[1] is a colon-separated package list handed to
        // aapt's --extra-packages.
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        // The classes directory is created even when the early return below is taken.
        Path classes = Files.createDirectories(target.resolve("classes"));
        if (upToDate()) return;
        Path unpacked = target.resolve("aar-res");
        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            // Sorting fixes the unpack order, so when two jars hold the same class file, the
            // archive later by file name overwrites the earlier one.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        // Iterates in name order, which fixes the -S order given to aapt and which library wins a
        // macro clash.
        Map<String, Path> libraries = new TreeMap<>();
        for (Path aar : aars) {
            // For example, core-1.2.aar becomes library name core-1.2 and unpacks to
            // target/aar-res/core-1.2.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = unpacked.resolve(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                            for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                                // Multi-release entries under META-INF/versions are skipped, so
                                // only the base class files land in target/classes.
                                if (c.isDirectory() || c.getName().startsWith("META-INF/versions/")) continue;
                                Path dest = classes.resolve(c.getName());
                                Files.createDirectories(dest.getParent());
                                // Files.copy reads the ZipInputStream only to the end of the
                                // current entry and does not close it, so getNextEntry can
                                // continue.
                                Files.copy(jar, dest, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                        Path dest = out.resolve(n);
                        Files.createDirectories(dest.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
            // Only archives with a manifest take part in resource compiling and R generation. An
            // archive without one still contributes its classes.
            if (Files.exists(out.resolve("AndroidManifest.xml"))) libraries.put(name, out);
        }
        // Framework attributes and every library's macros must be known before any rewrite,
        // because one library may use a macro that another defines.
        readFrameworkAttrs();
        for (Path lib : libraries.values()) collectMacros(lib.resolve("res"));
        for (Path lib : libraries.values()) rewrite(lib.resolve("res"));

        String manifest = base.resolve("src/main/AndroidManifest.xml").toString();
        Path rDir = Files.createDirectories(target.resolve("generated-sources/r"));
        Files.createDirectories(target.resolve("aapt"));
        // The app's res is listed first, then each library's res in name order. --auto-add-overlay
        // lets the later directories add resources the earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest, "-S", base.resolve("src/main/res").toString()));
        for (Path lib : libraries.values()) {
            if (Files.isDirectory(lib.resolve("res"))) {
                cmd.add("-S");
                cmd.add(lib.resolve("res").toString());
            }
        }
        // -J receives the R.java files. --output-text-symbols writes the R.txt that main reads
        // next. -F writes the resource apk that upToDate compares against.
        cmd.addAll(List.of("-I", FRAMEWORK, "-J", rDir.toString(), "--extra-packages", args[1],
                "--output-text-symbols", target.resolve("aapt").toString(),
                "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to the build log. A nonzero exit ends the run before any R
        // file or the test config is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(target.resolve("aapt/R.txt"))) {
            // A line such as int string title 0x7f0b0012 splits into type, kind, name and value.
            // With a limit of 4, a styleable line keeps its whole { ... } list as the value. The
            // key is kind plus name, for example "string title".
            String[] f = line.split(" ", 4);
            ids.put(f[1] + " " + f[2], f[3]);
        }
        String appPackage = packageOf(Paths.get(manifest));
        // Seeded with the packages aapt already wrote an R for. add returns false for these, and
        // for a second library sharing a package, so each package gets one R.java.
        Set<String> done = new HashSet<>(Arrays.asList(args[1].split(":")));
        done.add(appPackage);
        for (Path lib : libraries.values()) {
            Path txt = lib.resolve("R.txt");
            String pkg = packageOf(lib.resolve("AndroidManifest.xml"));
            // A library whose R.txt is missing or empty gets no R class.
            if (!Files.exists(txt) || Files.size(txt) == 0 || !done.add(pkg)) continue;
            writeR(pkg, Files.readAllLines(txt), ids, rDir);
        }
        // Tells the test run where the app manifest, the resource apk just written and the app
        // package are.
        Path config = Files.createDirectories(target.resolve("test-classes/com/android/tools"));
        Files.writeString(config.resolve("test_config.properties"),
                "android_merged_manifest=" + manifest + "\n"
                        + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                        + "android_custom_package=" + appPackage + "\n");
    }

    /** Nothing to do when the resource apk is newer than every input. */
    static boolean upToDate() throws IOException {
        Path apk = target.resolve("resources.ap_");
        if (!Files.exists(apk)) return false;
        long built = Files.getLastModifiedTime(apk).toMillis();
        // Inputs are every file under src/main/res plus the manifest, pom.xml and this source. The
        // comparison is strict, so an input stamped in the same millisecond as the apk forces a
        // rebuild.
        try (Stream<Path> s = Stream.concat(Files.walk(base.resolve("src/main/res")),
                Stream.of(base.resolve("src/main/AndroidManifest.xml"), base.resolve("pom.xml"), base.resolve("build/Aars.java")))) {
            return s.allMatch(p -> p.toFile().lastModified() < built);
        }
    }

    static String packageOf(Path manifest) throws IOException {
        // Takes the first package="..." attribute in the text, and returns an empty string when
        // there is none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : "";
    }

    /**
     * Rebuilds a library's R from its own R.txt. Each id comes from aapt's table when aapt
     * assigned one; otherwise the library's recorded value is kept.
     */
    static void writeR(String pkg, List<String> lines, Map<String, String> ids, Path rDir) throws IOException {
        // The TreeMap orders the nested classes by kind, so attr comes before string.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : lines) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            String value = ids.getOrDefault(f[1] + " " + f[2], f[3]);
            // Fields are public static but not final, so they are not compile-time constants. For
            // example, int[] styleable Foo { 0x7f010001, 0x7f010002 } becomes public static int[]
            // Foo = new int[]{ 0x7f010001, 0x7f010002 };
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("    public static ").append(f[0]).append(' ').append(f[2]).append(" = ")
                    .append(f[0].equals("int[]") ? "new int[]" + value : value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((type, body) -> src.append("  public static final class ").append(type)
                .append(" {\n").append(body).append("  }\n"));
        src.append("}\n");
        // The package maps to a path, so com.example.lib writes com/example/lib/R.java under
        // generated-sources/r.
        Path dir = Files.createDirectories(rDir.resolve(pkg.replace('.', '/')));
        Files.writeString(dir.resolve("R.java"), src);
    }

    static void readFrameworkAttrs() throws Exception {
        // stderr is merged into stdout and read to the end, so aapt cannot stall on a full pipe
        // before waitFor.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        // Matches only attr specs in the android package, capturing the bare attribute name.
        Pattern attr = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = attr.matcher(line);
                if (m.find()) frameworkAttrs.add(m.group(1));
            }
        }
        p.waitFor();
    }

    static List<Path> xmlFiles(Path res) throws IOException {
        // A library without a res directory yields an empty list, so collectMacros needs no
        // separate check.
        if (!Files.isDirectory(res)) return List.of();
        try (Stream<Path> s = Files.walk(res)) {
            return s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    static void collectMacros(Path res) throws IOException {
        // Matches only macros whose body contains no markup.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : xmlFiles(res)) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    static void rewrite(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> dirs = Files.list(res)) {
            for (Path dir : dirs.collect(Collectors.toList())) {
                // Removes whole qualifier directories for API 30 and above: values-v31 and
                // layout-v30 go, while values-v29 and directories without a trailing -vNN stay.
                Matcher v = Pattern.compile("-v(\\d+)$").matcher(dir.getFileName().toString());
                if (v.find() && Integer.parseInt(v.group(1)) >= 30) deleteTree(dir);
            }
        }
        for (Path f : xmlFiles(res)) {
            String text = Files.readString(f), old = text;
            // values, values-night and similar count as values directories; only other XML gets
            // the @+id change below.
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            // Definitions are stripped after collectMacros has read them. Each @macro/name becomes
            // its body, and an unknown name stays as written. quoteReplacement keeps any $ or \ in
            // a body literal.
            text = text.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
            Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            m.appendTail(sb);
            text = sb.toString();
            // For example, <id name="x"/> becomes <item type="id" name="x"/>.
            text = text.replaceAll("<id name=(\"[^\"]+\")\\s*/>", "<item type=\"id\" name=$1/>");
            // Removes format from android: attr declarations, whether format comes before or after
            // name. This leaves them as <attr name="android:x"/>, the only shape the first pass of
            // unknownAttrs matches.
            text = text.replaceAll("<attr format=\"[^\"]+\" name=(\"android:[^\"]+\")", "<attr name=$1");
            text = text.replaceAll("<attr name=(\"android:[^\"]+\") format=\"[^\"]+\"", "<attr name=$1");
            // A percent dimen such as <dimen name="w">50%</dimen> becomes <item type="dimen"
            // name="w">50%</item>.
            text = text.replaceAll("<dimen name=(\"[^\"]+\")>([^<]*%)</dimen>", "<item type=\"dimen\" name=$1>$2</item>");
            text = unknownAttrs(text);
            // Outside values directories, "@id/x references become "@+id/x, so aapt creates ids
            // that no values file declares.
            if (!values) text = text.replace("\"@id/", "\"@+id/");
            // Only changed files are rewritten; unchanged files keep their contents and
            // timestamps.
            if (!text.equals(old)) Files.writeString(f, text);
        }
    }

    /** Drops android: attributes that framework-res (API 29) lacks; styleables keep a local stand-in. */
    static String unknownAttrs(String text) {
        // First pass: a styleable entry for an android: attr the framework lacks becomes a local
        // string attr, so android:foo turns into android_foo.
        Matcher m = Pattern.compile("<attr name=\"android:(\\w+)\"\\s*/>").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String a = m.group(1);
            m.appendReplacement(sb, frameworkAttrs.contains(a) ? m.group() : "<attr name=\"android_" + a + "\" format=\"string\"/>");
        }
        m.appendTail(sb);
        text = sb.toString();
        // Second pass: removes style items that set an unknown android: attr, whether written with
        // text or self-closing. Group 1 or group 2 holds the name, depending on which form
        // matched.
        m = Pattern.compile("<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>|<item name=\"android:(\\w+)\"[^>]*/>").matcher(text);
        sb = new StringBuilder();
        while (m.find()) {
            String a = m.group(1) != null ? m.group(1) : m.group(2);
            m.appendReplacement(sb, frameworkAttrs.contains(a) ? Matcher.quoteReplacement(m.group()) : "");
        }
        m.appendTail(sb);
        text = sb.toString();
        // Third pass: removes unknown android: attributes, together with their leading whitespace,
        // from any element. Known ones are kept verbatim.
        m = Pattern.compile("\\sandroid:(\\w+)=\"[^\"]*\"").matcher(text);
        sb = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static void deleteTree(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order lists children before their parent, so each directory is already empty
            // when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
