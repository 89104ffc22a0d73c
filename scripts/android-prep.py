#!/usr/bin/env python3
"""Build-time Android preparation, run by Maven in generate-sources.
Usage: android-prep.py <basedir> <target dir> <java.home>
- unpacks each AAR in target/aar (main) and target/aar-test (test): classes.jar into
  target/classes or target/test-classes, res/ into target/aar-res/<name>/ (with the aapt v1 rewrites)
- builds target/generated-assets (src/main/assets + databases/TigrignaBible.db from src/main/db/*.sql)
- runs aapt: R.java for the app, a thin R.java per library package, and target/resources.ap_
- writes com/android/tools/test_config.properties for Robolectric
- builds stubs/native/bible.c into target/native/libBible.so"""
import glob, io, os, re, shutil, subprocess, sys, zipfile

base, target, java_home = sys.argv[1:4]
T = lambda *p: os.path.join(target, *p)
APP_PKG = "com.fenrelix.TigrinyaBible"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(base, "src/main/AndroidManifest.xml")


def unpack_classes(zf, name, dest):
    """Extract a nested jar (classes.jar, libs/*.jar) into dest."""
    with zipfile.ZipFile(io.BytesIO(zf.read(name))) as jar:
        for e in jar.infolist():
            if not e.is_dir() and e.filename != "META-INF/MANIFEST.MF":
                jar.extract(e, dest)


def rewrite_res(res):
    """The aapt v1 rewrites of NOTES.md (rule 6, -v30+ folders, is done while unpacking)."""
    files = glob.glob(os.path.join(res, "*", "*.xml"))
    macros = {}
    for f in files:
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            macros[m.group(1)] = m.group(2).strip()
    for f in files:
        s = old = open(f, encoding="utf-8").read()
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)           # 1
        s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", s)                          # 2
        s = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], s)
        s = re.sub(r'(<attr [^>]*name="android:[^"]+"[^>]*?)\s+format="[^"]*"', r"\1", s)   # 3
        s = re.sub(r'(<attr )format="[^"]*"\s+(name="android:)', r"\1\2", s)
        if os.path.basename(os.path.dirname(f)).startswith("layout"):                       # 4
            s = s.replace('"@id/', '"@+id/')
        s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',                               # 5
                   r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
        s = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", s)                            # 7
        s = re.sub(r'\s+android:lStar="[^"]*"', "", s)
        if s != old:
            open(f, "w", encoding="utf-8").write(s)


def unpack_aars(src_dir, classes_dir):
    """Returns [(package, res dir or None)] for the AARs in src_dir."""
    out = []
    for aar in sorted(glob.glob(os.path.join(src_dir, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = T("aar-res", name)
        stamp = os.path.join(dest, ".done")
        with zipfile.ZipFile(aar) as zf:
            if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
                shutil.rmtree(dest, ignore_errors=True)
                os.makedirs(dest)
                for n in zf.namelist():
                    if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                        unpack_classes(zf, n, classes_dir)
                    elif n == "AndroidManifest.xml" or (n.startswith("res/") and not n.endswith("/")):
                        m = re.match(r"res/[^/]*-v(\d+)(-|/)", n)
                        if not (m and int(m.group(1)) >= 30):                               # 6
                            zf.extract(n, dest)
                if os.path.isdir(os.path.join(dest, "res")):
                    rewrite_res(os.path.join(dest, "res"))
                open(stamp, "w").close()
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(dest, "AndroidManifest.xml")).read()).group(1)
        res = os.path.join(dest, "res")
        out.append((pkg, res if os.path.isdir(res) else None))
    return out


def assets():
    out = T("generated-assets")
    os.makedirs(os.path.join(out, "databases"), exist_ok=True)
    src = os.path.join(base, "src/main/assets")
    if os.path.isdir(src):
        shutil.copytree(src, out, dirs_exist_ok=True)
    sql = os.path.join(base, "src/main/db/TigrignaBible.sql")
    db = os.path.join(out, "databases/TigrignaBible.db")
    if os.path.exists(sql) and (not os.path.exists(db) or os.path.getmtime(db) < os.path.getmtime(sql)):
        tmp = db + ".tmp"
        if os.path.exists(tmp):
            os.remove(tmp)
        with open(sql, "rb") as f:
            subprocess.run(["sqlite3", tmp], stdin=f, check=True)
        os.replace(tmp, db)
    return out


def aapt(libs, assets_dir):
    gen = T("generated-sources/r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "-J", gen, "-M", MANIFEST]
    if os.path.isdir(os.path.join(base, "src/main/res")):
        cmd += ["-S", os.path.join(base, "src/main/res")]
    for _, res in libs:
        if res:
            cmd += ["-S", res]
    cmd += ["--auto-add-overlay", "-I", FRAMEWORK, "-F", T("resources.ap_"), "-A", assets_dir]
    subprocess.run(cmd, check=True)
    # rule 7: androidx.core reads ColorStateListItem_android_lStar, which API 29 lacks
    app_r = os.path.join(gen, APP_PKG.replace(".", "/"), "R.java")
    s = open(app_r, encoding="utf-8").read()
    s = re.sub(r"(\n(\s*)public static final int ColorStateListItem_lStar\s*=\s*(\w+);)",
               r"\1\n\2public static final int ColorStateListItem_android_lStar = \3;", s)
    # aapt --extra-packages would write a full copy of R.java (~3 MB) per library: instead each
    # library package gets a thin R whose inner classes extend the app's (the JVM resolves
    # static fields through superclasses), so the app R's inner classes must not be final.
    s = s.replace("public static final class", "public static class")
    open(app_r, "w", encoding="utf-8").write(s)
    kinds = re.findall(r"public static class (\w+) \{", s)
    for pkg in sorted({p for p, _ in libs} - {APP_PKG}):
        d = os.path.join(gen, pkg.replace(".", "/"))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, "R.java"), "w") as f:
            f.write(f"package {pkg};\npublic final class R {{\n")
            for k in kinds:
                f.write(f"  public static final class {k} extends {APP_PKG}.R.{k} {{}}\n")
            f.write("}\n")


def test_config():
    d = T("test-classes", "com/android/tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\n"
                f"android_resource_apk={T('resources.ap_')}\n"
                f"android_custom_package={APP_PKG}\n")


def native():
    os.makedirs(T("native"), exist_ok=True)
    src = os.path.join(base, "stubs/native/bible.c")
    if os.path.exists(src):
        inc = os.path.join(java_home, "include")
        if not os.path.isdir(inc):  # java.home of an old JDK layout is <jdk>/jre
            inc = os.path.join(os.path.dirname(java_home), "include")
        subprocess.run(["gcc", "-shared", "-fPIC", "-O2", "-I" + inc, "-I" + os.path.join(inc, "linux"),
                        "-o", T("native", "libBible.so"), src], check=True)


os.makedirs(T("classes"), exist_ok=True)
libs = unpack_aars(T("aar"), T("classes"))
libs += unpack_aars(T("aar-test"), T("test-classes"))
aapt(libs, assets())
test_config()
native()
