/*
 * Loads the framework attr names, gathers every macro from all res trees, then copies each
 * resource dir into outDir/<main or AAR name>/res. XML in values dirs is rewritten by fixValues,
 * other XML by fixOther, and non-XML files are copied byte for byte. The static sets carry state
 * between these passes. known is read first and consulted by both rewrites, and macros is complete
 * before any file is rewritten. compat fills up while styleables are rewritten and is written out
 * last as a values file declaring android_<name> attrs.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Copies the res/ trees of the app and of its AARs and rewrites what Debian's aapt (aapt1, API 29)
 * can't read: aapt2 shorthands, macros, percent dimens, duplicate styleable attrs, -vNN dirs above
 * the framework's level and android: attrs that the framework doesn't know.
 * Usage: java ResFix.java attrs.txt outDir maxApi appDir aarDir...
 */
public class ResFix {
    /**
     * Matches a dir name carrying a -vNN qualifier: values-night-v31 gives 31 and
     * drawable-v21-land gives 21, so with maxApi 29 only the first is skipped.
     */
    static final Pattern VERSION_DIR = Pattern.compile(".*-v(\\d+)(-.*)?$");
    static final Pattern ID_SHORT = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    /**
     * DOTALL lets a macro body span lines, and the lazy .*? ends each match at the nearest
     * </macro>.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * Only a dimen whose whole text ends in % matches, e.g. <dimen name="w">50%</dimen>, which
     * fixValues turns into a fraction item with the same text.
     */
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>");
    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable\\b[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    /**
     * Takes either a self-closing attr or one with a body such as enum children, whole, so a
     * dropped duplicate goes with its children.
     */
    static final Pattern ATTR = Pattern.compile("<attr\\b[^>]*?/>|<attr\\b[^>]*>.*?</attr>", Pattern.DOTALL);
    static final Pattern NAME = Pattern.compile("name=\"([^\"]+)\"");
    /**
     * The leading whitespace is part of the match, so removing it leaves no stray space inside the
     * tag.
     */
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
    /**
     * Group 1 is the bare framework name; the second alternative takes the item's whole body up to
     * the nearest </item>.
     */
    static final Pattern ITEM_ANDROID = Pattern.compile("<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
    static final Pattern ATTRIBUTE_ANDROID = Pattern.compile("\\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"");

    /**
     * Framework attr names without the android: prefix, one per line of attrs.txt.
     */
    static Set<String> known = new HashSet<>();
    /**
     * Macro name to trimmed body, from all roots; a name defined twice keeps the last one read.
     */
    static Map<String, String> macros = new LinkedHashMap<>();
    /**
     * Sorted and free of duplicates, so compat_attrs.xml lists each name once in a stable order.
     */
    static Set<String> compat = new TreeSet<>();

    public static void main(String[] args) throws IOException {
        known.addAll(Files.readAllLines(Paths.get(args[0])));
        Path out = Paths.get(args[1]);
        int maxApi = Integer.parseInt(args[2]);
        List<Path> roots = new ArrayList<>();
        for (int i = 3; i < args.length; i++) {
            // An argument without a res subdirectory is skipped, so the first one that has it is
            // the one written under main.
            if (Files.isDirectory(Paths.get(args[i], "res"))) roots.add(Paths.get(args[i]));
        }
        // All macros are gathered before any rewrite, so a reference resolves whichever tree or
        // file defines it.
        for (Path root : roots) {
            for (Path f : xmlFiles(root.resolve("res"))) {
                Matcher m = MACRO.matcher(read(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        for (int i = 0; i < roots.size(); i++) {
            Path res = roots.get(i).resolve("res");
            String name = i == 0 ? "main" : roots.get(i).getFileName().toString();
            Path dest = out.resolve(name).resolve("res");
            try (Stream<Path> dirs = Files.list(res)) {
                for (Path dir : (Iterable<Path>) dirs::iterator) {
                    Matcher v = VERSION_DIR.matcher(dir.getFileName().toString());
                    // Plain files at the top of res are not copied, and a -vNN dir above maxApi is
                    // dropped with everything in it.
                    if (!Files.isDirectory(dir) || (v.matches() && Integer.parseInt(v.group(1)) > maxApi)) continue;
                    boolean values = dir.getFileName().toString().startsWith("values");
                    try (Stream<Path> files = Files.list(dir)) {
                        for (Path f : (Iterable<Path>) files::iterator) {
                            // Each dir is listed one level deep, and its name is kept so its
                            // qualifiers survive.
                            Path target = dest.resolve(dir.getFileName().toString()).resolve(f.getFileName().toString());
                            Files.createDirectories(target.getParent());
                            if (f.toString().endsWith(".xml")) {
                                String text = read(f);
                                // Output is always written as UTF-8, matching how read decodes the
                                // input.
                                Files.write(target, (values ? fixValues(text) : fixOther(text)).getBytes(StandardCharsets.UTF_8));
                            } else {
                                // REPLACE_EXISTING lets a rerun into the same outDir overwrite
                                // earlier output.
                                Files.copy(f, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    }
                }
            }
        }
        // Built after all trees so compat holds every unknown android: attr from any styleable;
        // with none, the file holds an empty resources element.
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String a : compat) {
            // Each name gets a format list wide enough for any kind of value, since the
            // framework's real format is not known here.
            sb.append("  <attr name=\"android_").append(a)
                .append("\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>\n");
            System.out.println("ResFix: stand-in attr android_" + a);
        }
        Path compatFile = out.resolve("_compat/res/values/compat_attrs.xml");
        Files.createDirectories(compatFile.getParent());
        Files.write(compatFile, sb.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    static String fixValues(String text) {
        // Definitions are removed before references are expanded, so no macro text remains in
        // values output.
        text = MACRO.matcher(text).replaceAll("");
        text = replaceMacroRefs(text);
        // e.g. <id name="x"/> becomes <item type="id" name="x"/>.
        text = ID_SHORT.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
        text = PERCENT_DIMEN.matcher(text).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        Matcher s = STYLEABLE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (s.find()) {
            // quoteReplacement keeps any $ or \ in the text literal instead of letting
            // appendReplacement read them as group references.
            s.appendReplacement(sb, Matcher.quoteReplacement(s.group(1) + fixStyleable(s.group(2)) + s.group(3)));
        }
        s.appendTail(sb);
        text = sb.toString();
        Matcher item = ITEM_ANDROID.matcher(text);
        sb = new StringBuffer();
        // A style item that sets an android: attr absent from known is removed with its value.
        while (item.find()) {
            item.appendReplacement(sb, Matcher.quoteReplacement(known.contains(item.group(1)) ? item.group() : ""));
        }
        item.appendTail(sb);
        return sb.toString();
    }

    static String fixStyleable(String body) {
        // seen is per styleable, so the same attr declared in two styleables is kept in both.
        Set<String> seen = new HashSet<>();
        Matcher a = ATTR.matcher(body);
        StringBuffer sb = new StringBuffer();
        while (a.find()) {
            String attr = a.group();
            Matcher n = NAME.matcher(attr);
            // An attr without a name counts as the empty name, so only the first nameless one
            // survives.
            String name = n.find() ? n.group(1) : "";
            String replacement = attr;
            // A repeated name drops this copy: two android:text entries keep the first.
            if (!seen.add(name)) {
                replacement = "";
            } else if (name.startsWith("android:")) {
                String bare = name.substring("android:".length());
                // A known framework attr is only referred to here, so its format is stripped.
                replacement = FORMAT.matcher(attr).replaceAll("");
                if (!known.contains(bare)) {
                    compat.add(bare);
                    // The replacement is a bare tag, so any format or children of the unknown attr
                    // are dropped; compat declares the name afterwards.
                    replacement = "<attr name=\"android_" + bare + "\"/>";
                }
            }
            a.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        a.appendTail(sb);
        return sb.toString();
    }

    static String fixOther(String text) {
        // @id/ right after a quote becomes @+id/, so an id first met as a reference is also
        // declared.
        text = replaceMacroRefs(text).replace("\"@id/", "\"@+id/");
        Matcher a = ATTRIBUTE_ANDROID.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (a.find()) {
            // Unknown android: attributes are deleted together with their value and leading
            // whitespace.
            a.appendReplacement(sb, Matcher.quoteReplacement(known.contains(a.group(1)) ? a.group() : ""));
        }
        a.appendTail(sb);
        return sb.toString();
    }

    static String replaceMacroRefs(String text) {
        Matcher m = MACRO_REF.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static List<Path> xmlFiles(Path res) throws IOException {
        // The walk is recursive, so every XML under res is searched for macros, not only values
        // files.
        try (Stream<Path> walk = Files.walk(res)) {
            return walk.filter(p -> p.toString().endsWith(".xml")).collect(java.util.stream.Collectors.toList());
        }
    }

    static String read(Path f) throws IOException {
        return new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
    }
}
