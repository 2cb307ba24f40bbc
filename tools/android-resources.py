#!/usr/bin/env python3
"""Android side of the Maven build; exec-maven-plugin runs it in generate-sources:
    python3 tools/android-resources.py <target dir> <android-all jar>

1. Every AAR that maven-dependency-plugin copied to target/aar/{main,test}/ is opened:
   classes.jar and libs/*.jar are unzipped into target/classes (test AARs: target/test-classes),
   res/ into target/aar/res/<aar>/, rewritten where Debian's aapt (v1, Android 10) can't read it.
2. aapt merges src/main/res (first: it wins) with the AAR res (overlays), links against Debian's
   framework-res.apk (API 29) and writes R.java, target/android/resources.ap_ (resources.arsc,
   res/, assets/) and target/android/AndroidManifest.xml, which Robolectric reads through
   src/test/resources/com/android/tools/test_config.properties.
3. Every AAR package gets an R whose classes extend the app's R classes.
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"  # apt package android-framework-res
ANDROID_NS = "http://schemas.android.com/apk/res/android"
for prefix, uri in (("android", ANDROID_NS), ("app", "http://schemas.android.com/apk/res-auto"),
                    ("tools", "http://schemas.android.com/tools"), ("aapt", "http://schemas.android.com/aapt"),
                    ("xliff", "urn:oasis:names:tc:xliff:document:1.2")):
    ET.register_namespace(prefix, uri)

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.abspath(sys.argv[1])
android_all = sys.argv[2]
src = os.path.join(base, "src", "main")
out = os.path.join(target, "android")
gen = os.path.join(target, "generated-sources", "aapt")


def run(cmd):
    result = subprocess.run(cmd, capture_output=True, text=True)
    noise = re.compile(r"ResourceType W .*(entry count inconsistent|is beyond type entryCount)")
    sys.stderr.write("".join(l for l in result.stderr.splitlines(True) if not noise.search(l)))
    if result.returncode != 0:
        sys.exit("failed: " + " ".join(cmd))
    return result.stdout


def framework_public():
    """<type>/<name> of what the API 29 framework-res makes public."""
    names = set()
    for m in re.finditer(r"spec resource 0x\w+ android:(\w+)/(\S+): flags=0x(\w+)", run(["aapt", "dump", "resources", FRAMEWORK])):
        if int(m.group(3), 16) & 0x40000000:
            names.add(m.group(1) + "/" + m.group(2))
    return names


def unzip_aars(kind, classes_dir):
    """Unzip the classes of every AAR of one kind; return [(res dir or None, package)]."""
    libs = []
    folder = os.path.join(target, "aar", kind)
    if not os.path.isdir(folder):
        return libs
    os.makedirs(classes_dir, exist_ok=True)
    for aar in sorted(f for f in os.listdir(folder) if f.endswith(".aar")):
        res = os.path.join(target, "aar", "res", aar[:-4])
        shutil.rmtree(res, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(folder, aar)) as z:
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with z.open(entry) as jar, zipfile.ZipFile(jar) as jz:
                        for member in jz.namelist():
                            # classes and Java resources (META-INF/*.kotlin_module lets kotlinc see
                            # top-level functions); no module-info; a class the app's own sources
                            # define is left to javac
                            if (member.endswith("/") or member == "META-INF/MANIFEST.MF" or "module-info" in member
                                    or member.startswith("META-INF/versions/")
                                    or os.path.exists(os.path.join(src, "java", re.sub(r"(\$.*)?\.class$", ".java", member)))):
                                continue
                            jz.extract(member, classes_dir)
                elif entry.startswith("res/") and not entry.endswith("/"):
                    path = os.path.join(res, entry[4:])
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    with z.open(entry) as f, open(path, "wb") as o:
                        shutil.copyfileobj(f, o)
            package = re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode()
        libs.append((res if os.path.isdir(res) else None, package))
    return libs


def fix_for_aapt1(res_dirs, public):
    """Rewrite AAR resources that aapt 1 rejects. Returns the framework attrs (newer than API 29)
    that styleables name: they go into a small extra framework apk."""
    newer_attrs = set()
    macros = {}
    for res in res_dirs:
        for d in os.listdir(res):
            m = re.search(r"-v(\d+)$", d)
            if m and int(m.group(1)) > 29:  # values-v31, color-v31...: name API 31+ framework resources
                shutil.rmtree(os.path.join(res, d))
    for res in res_dirs:  # <macro> (aapt2 only) is used across files: collect first
        for d in os.listdir(res):
            if d.startswith("values"):
                for f in os.listdir(os.path.join(res, d)):
                    text = open(os.path.join(res, d, f), encoding="utf-8").read()
                    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                        macros[m.group(1)] = m.group(2).strip()

    def unmacro(value):
        while value and "@macro/" in value:
            value = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], value)
        return value

    for res in res_dirs:
        for d in os.listdir(res):
            for f in os.listdir(os.path.join(res, d)):
                path = os.path.join(res, d, f)
                if not f.endswith(".xml"):
                    continue
                text = open(path, encoding="utf-8").read()
                if d.startswith("values"):
                    root = ET.fromstring(text.encode("utf-8"))
                    for el in list(root):
                        if el.tag == "macro":
                            root.remove(el)
                        elif el.tag == "id":  # <id name=".."/> -> <item type="id" name=".."/>
                            el.tag, el.text = "item", None
                            el.attrib = {"type": "id", "name": el.get("name")}
                        elif el.tag == "dimen" and (el.text or "").strip().endswith("%"):
                            el.tag = "item"  # a fraction in a dimen: aapt 1 wants format="fraction"
                            el.attrib.update({"type": "dimen", "format": "fraction"})
                        elif el.tag == "declare-styleable":
                            seen = set()
                            for a in list(el):
                                n = a.get("name", "")
                                if n in seen:  # aapt 1: no attr twice in one styleable
                                    el.remove(a)
                                elif n.startswith("android:"):
                                    a.attrib.pop("format", None)  # aapt 1: no format on framework attrs
                                    if "attr/" + n[8:] not in public:
                                        newer_attrs.add(n[8:])
                                seen.add(n)
                        elif el.tag == "style":
                            for item in list(el):
                                n = item.get("name", "")
                                if n.startswith("android:") and "attr/" + n[8:] not in public:
                                    el.remove(item)
                        for sub in el.iter():
                            sub.text = unmacro(sub.text)
                    ET.ElementTree(root).write(path, encoding="utf-8", xml_declaration=True)
                else:
                    # aapt 1 wants @+id where a file names an id before defining it
                    fixed = unmacro(text.replace('="@id/', '="@+id/'))
                    if any("attr/" + a not in public for a in re.findall(r"\sandroid:(\w+)=", fixed)):
                        root = ET.fromstring(fixed.encode("utf-8"))
                        for el in root.iter():
                            for k in list(el.attrib):
                                if k.startswith("{%s}" % ANDROID_NS) and "attr/" + k.split("}")[1] not in public:
                                    del el.attrib[k]
                        ET.ElementTree(root).write(path, encoding="utf-8", xml_declaration=True)
                    elif fixed != text:
                        open(path, "w", encoding="utf-8").write(fixed)
    return newer_attrs


def framework_extra(attrs):
    """A tiny 'android' package (aapt -x) holding API 30+ framework attrs at their real ids
    (read from android-all's android.R$attr), so that styleables keep e.g. android:lStar."""
    ids = dict(re.findall(r"public static final int (\w+) = (\d+);",
                          run(["javap", "-cp", android_all, "-constants", "android.R$attr"])))
    folder = os.path.join(out, "framework-extra")
    os.makedirs(os.path.join(folder, "res", "values"), exist_ok=True)
    open(os.path.join(folder, "AndroidManifest.xml"), "w").write(
        '<manifest xmlns:android="%s" package="android"/>\n' % ANDROID_NS)
    open(os.path.join(folder, "res", "values", "attrs.xml"), "w").write("<resources>\n%s</resources>\n" % "".join(
        '  <attr name="%s"/>\n  <public type="attr" name="%s" id="0x%08x"/>\n' % (a, a, int(ids[a])) for a in sorted(attrs)))
    apk = os.path.join(folder, "framework-extra.apk")
    run(["aapt", "package", "-f", "-x", "-M", os.path.join(folder, "AndroidManifest.xml"),
         "-S", os.path.join(folder, "res"), "-F", apk])
    return apk


def main():
    libs = unzip_aars("main", os.path.join(target, "classes"))
    unzip_aars("test", os.path.join(target, "test-classes"))
    res_dirs = [res for res, _ in libs if res]
    newer_attrs = fix_for_aapt1(res_dirs, framework_public())

    manifest = os.path.join(src, "AndroidManifest.xml")
    app_package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(out, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
           "-I", FRAMEWORK, "-J", gen, "-F", os.path.join(out, "resources.ap_")]
    if newer_attrs:
        cmd += ["-I", framework_extra(newer_attrs)]
    if os.path.isdir(os.path.join(src, "assets")):
        cmd += ["-A", os.path.join(src, "assets")]
    for res in [os.path.join(src, "res")] + res_dirs:
        cmd += ["-S", res]
    run(cmd)
    shutil.copy(manifest, os.path.join(out, "AndroidManifest.xml"))

    # R of each library package: aapt --extra-packages would copy the whole app R into each
    # (59 x 44k lines, +17 s of javac); here each R.<type> extends the app's R.<type> and
    # inherits its static fields (javac, kotlinc and the JVM's field lookup follow supertypes).
    app_r = os.path.join(gen, *app_package.split("."), "R.java")
    text = open(app_r).read()
    types = re.findall(r"public static final class (\w+) \{", text)
    open(app_r, "w").write(text.replace("public static final class ", "public static class "))
    packages = sorted({pkg for _, pkg in libs} - {app_package})
    for pkg in packages:
        path = os.path.join(gen, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        body = "".join("    public static final class %s extends %s.R.%s {}\n" % (t, app_package, t) for t in types)
        open(path, "w").write("package %s;\n\npublic final class R {\n%s}\n" % (pkg, body))
    print("android-resources: R for %s and %d AAR packages; %s" % (app_package, len(packages), os.path.join(out, "resources.ap_")))


if __name__ == "__main__":
    main()
