#!/usr/bin/env python3
"""The build's resource step (run by Maven in the initialize phase).

1. Unpacks each AAR that Maven copied to target/aar-files: its classes.jar and libs/*.jar onto the
   class path (the output folder), its res/, manifest and R.txt under target/aar/<name>.
2. Links src/main/AndroidManifest.xml, src/main/res and the libraries' resources with Debian's aapt
   against Debian's framework-res.apk (API 29): writes the app's R, target/resources.ap_ (the
   resource package that Robolectric loads) and the R of each library package from its own R.txt.
   Library resources that name attributes newer than that framework are mended in a copy first.
3. Writes com/android/tools/test_config.properties, which tells Robolectric where all that is.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AAR_FILES = os.path.join(TARGET, "aar-files")
AAR_DIR = os.path.join(TARGET, "aar")
CLASSES = os.path.join(TARGET, "classes")
R_DIR = os.path.join(TARGET, "generated-sources", "r")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
RES = os.path.join(ROOT, "src", "main", "res")
ASSETS = os.path.join(ROOT, "src", "main", "assets")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.melvivex.mcommerce.opal"
# the project's own bundled SDK packages that read their own R: each gets a copy of the app's R
OWN_PACKAGES = ["com.zaldenex.sdk.android", "com.solraren.android", "com.raltetia.roktsdk"]

def unpack(aar):
    name = aar[:-len(".aar")]
    out = os.path.join(AAR_DIR, name)
    done = os.path.join(out, ".unpacked")
    if os.path.exists(done):
        return out
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    with zipfile.ZipFile(os.path.join(AAR_FILES, aar)) as z:
        for entry in z.namelist():
            if entry.endswith("/"):
                continue
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")) \
                    or entry.startswith("res/") or entry in ("AndroidManifest.xml", "R.txt"):
                z.extract(entry, out)
    libs = os.path.join(out, "libs")
    jars = [os.path.join(libs, j) for j in sorted(os.listdir(libs))] if os.path.isdir(libs) else []
    entries = []
    for jar in [os.path.join(out, "classes.jar")] + jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith("/") or entry.startswith("META-INF/versions/") \
                            or entry.endswith("module-info.class"):
                        continue
                    entries.append(entry)
                    target = os.path.join(CLASSES, entry)
                    if not os.path.exists(target):
                        z.extract(entry, CLASSES)
    with open(done, "w") as f:
        f.write("\n".join(entries))
    return out


def sweep(libs):
    """Deletes what the last build compiled into the output folder, leaving the libraries' classes:
    a class whose source has since been parked must not stay on the class path."""
    keep = set()
    for lib in libs:
        keep.update(open(os.path.join(lib, ".unpacked"), encoding="utf-8").read().split("\n"))
    for folder, _, files in os.walk(CLASSES):
        for f in files:
            path = os.path.join(folder, f)
            if os.path.relpath(path, CLASSES) not in keep:
                os.remove(path)
    for folder, _, _ in sorted(os.walk(CLASSES), reverse=True):
        if folder != CLASSES and not os.listdir(folder):
            os.rmdir(folder)


def package_of(lib):
    manifest = os.path.join(lib, "AndroidManifest.xml")
    if not os.path.exists(manifest):
        return None
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def known_attributes():
    """The android: attribute names that the API 29 framework defines."""
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x0101[0-9a-f]{4} android:attr/(\w+)", out))


def mend(lib, known):
    """A copy of lib's res/ whose android: attributes all exist in the API 29 framework."""
    res = os.path.join(lib, "res")
    fixed = os.path.join(lib, "res-api29")
    if os.path.exists(fixed):
        return fixed
    shutil.copytree(res, fixed)
    # folders for frameworks newer than API 29 name its newer resources; their base folders stand
    for folder in os.listdir(fixed):
        m = re.search(r"-v(\d+)$", folder)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(fixed, folder))

    def keep(m):
        return m.group(0) if m.group(1) in known else ""
    attribute = re.compile(r'\s+android:(\w+)="[^"]*"')
    item = re.compile(r'\s*<item name="android:(\w+)"[^>]*?(/>|>.*?</item>)', re.S)
    # aapt reads neither <macro> (it takes the value in place of each @macro/ reference) nor <id>
    macro = re.compile(r'\s*<macro name="(\w+)">([^<]*)</macro>')
    macros = {}
    for folder, _, files in os.walk(fixed):
        for f in files:
            if f.endswith(".xml"):
                macros.update(macro.findall(open(os.path.join(folder, f), encoding="utf-8").read()))
    for folder, _, files in os.walk(fixed):
        for f in files:
            if not f.endswith(".xml"):
                continue
            path = os.path.join(folder, f)
            text = open(path, encoding="utf-8").read()
            mended = macro.sub("", text)
            mended = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)].strip(), mended)
            mended = re.sub(r'<id name="(\w+)"\s*/>', r'<item type="id" name="\1"/>', mended)
            mended = re.sub(r'<attr format="[^"]*" name="(android:\w+)"\s*/>', r'<attr name="\1"/>', mended)
            mended = attribute.sub(keep, mended)
            mended = re.sub(r'<dimen name="(\w+)">([\d.]+%)</dimen>',
                            r'<item name="\1" type="dimen" format="fraction">\2</item>', mended)
            if os.path.basename(folder).startswith("layout"):
                # aapt takes an id that a layout names before its +id only in that form
                mended = mended.replace('"@id/', '"@+id/')
            mended = item.sub(lambda m: m.group(0) if m.group(1) in known else "", mended)
            mended = re.sub(r'<(?:public|attr) name="android:(\w+)"\s*/>',
                            lambda m: m.group(0) if m.group(1) in known else "", mended)
            if mended != text:
                open(path, "w", encoding="utf-8").write(mended)
    return fixed


def symbols(path):
    """R.txt lines keyed by (type, name)."""
    table = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = line.rstrip("\n")
    return table


def write_r(package, entries, directory):
    by_type = {}
    for line in entries:
        kind, rtype, name, value = line.split(None, 3)
        by_type.setdefault(rtype, []).append((kind, name, value))
    lines = ["/* Written by scripts/resources.py from aapt's symbols. */", f"package {package};", "",
             "public final class R {"]
    for rtype in sorted(by_type):
        lines.append(f"  public static final class {rtype} {{")
        for kind, name, value in by_type[rtype]:
            if kind == "int[]":
                lines.append(f"    public static final int[] {name} = {value};")
            else:
                lines.append(f"    public static final int {name} = {value};")
        lines.append("  }")
    lines.append("}")
    folder = os.path.join(directory, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, "R.java"), "w", encoding="utf-8").write("\n".join(lines) + "\n")


def main():
    os.makedirs(CLASSES, exist_ok=True)
    libs = [unpack(a) for a in sorted(os.listdir(AAR_FILES)) if a.endswith(".aar")]
    if "--keep-classes" not in sys.argv:
        sweep(libs)
    known = known_attributes()
    res_dirs = [RES] if os.path.isdir(RES) else []
    # the old support libraries' resources stand again, newer, in AndroidX's
    res_dirs += [mend(lib, known) for lib in libs if os.path.isdir(os.path.join(lib, "res"))
                 and not os.path.basename(lib).startswith(("com.android.support.", "android.arch."))]
    shutil.rmtree(R_DIR, ignore_errors=True)
    os.makedirs(R_DIR)
    symbols_dir = os.path.join(TARGET, "r-symbols")
    os.makedirs(symbols_dir, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", MANIFEST, "-I", FRAMEWORK, "-J", R_DIR, "--output-text-symbols", symbols_dir,
               "-F", os.path.join(TARGET, "resources.ap_"), "--extra-packages", ":".join(OWN_PACKAGES)]
    for d in res_dirs:
        command += ["-S", d]
    if os.path.isdir(ASSETS):
        command += ["-A", ASSETS]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")
    # this aapt has no navigation type: the graphs stand in res/xml, and R.navigation names them too
    for package in [APP_PACKAGE] + OWN_PACKAGES:
        path = os.path.join(R_DIR, *package.split("."), "R.java")
        text = open(path, encoding="utf-8").read()
        xml = re.search(r"    public static final class xml \{.*?\n    \}\n", text, re.S)
        if xml:
            text = text.replace(xml.group(0), xml.group(0) + xml.group(0).replace("class xml", "class navigation"))
            open(path, "w", encoding="utf-8").write(text)
    app = symbols(os.path.join(symbols_dir, "R.txt"))
    # each library package gets an R of its own symbols, with the ids the app's linking gave them
    packages = {}
    for lib in libs:
        package, rtxt = package_of(lib), os.path.join(lib, "R.txt")
        if package and package != APP_PACKAGE and os.path.exists(rtxt):
            packages.setdefault(package, set()).update(symbols(rtxt))
    for package, keys in packages.items():
        entries = [app[k] for k in sorted(keys) if k in app]
        # what the mended copies left out: an android: attribute of a newer framework reads the
        # library's own attribute of that name where there is one; any other symbol is 0 (absent)
        for rtype, name in sorted(k for k in keys if k not in app):
            own = (rtype, name.replace("_android_", "_", 1))
            if own in app and own[1] != name:
                entries.append(app[own].replace(f" {own[1]} ", f" {name} ", 1))
            elif rtype == "styleable":
                continue
            else:
                entries.append(f"int {rtype} {name} 0x0")
        entries += [app[k] for k in sorted(app) if k[0] == "styleable" and k[1].split("_")[0] in
                    {n for t, n in keys if t == "styleable"} and k not in keys]
        write_r(package, sorted(set(entries), key=lambda l: l.split()[1:3]), R_DIR)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\n")
        f.write(f"android_merged_assets={ASSETS}\n")
        f.write(f"android_resource_apk={os.path.join(TARGET, 'resources.ap_')}\n")
        f.write(f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    main()
