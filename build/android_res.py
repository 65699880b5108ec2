#!/usr/bin/env python3
"""Android part of the Maven build: Maven puts no AAR on a class path and has no resource step.

Run by exec-maven-plugin after maven-dependency-plugin copied every AAR into target/aar:
1. each AAR's classes.jar is unpacked into target/classes, so javac, kotlinc and Robolectric see it;
2. each AAR's res/ is copied to target/aar-res/<name> with the rewrites Debian's aapt 1 needs;
3. aapt compiles the app's res/ and the libraries' into target/res.ap_ and writes R.java for the app,
   picker and every library package into target/generated-sources/r;
4. Robolectric's test_config.properties points at that resources package and the manifest.
Usage: android_res.py <project dir> <framework-res.apk>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

base, framework = sys.argv[1], sys.argv[2]
target = os.path.join(base, "target")
aar_root = os.path.join(target, "aar")
res_root = os.path.join(target, "aar-res")
classes = os.path.join(target, "classes")
gen = os.path.join(target, "generated-sources", "r")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
app_res = os.path.join(base, "src", "main", "res")
assets = os.path.join(base, "src", "main", "assets")
resource_apk = os.path.join(target, "res.ap_")

ID_TAG = re.compile(r"<id\s+name=")
ATTR_TAG = re.compile(r'<attr\b[^>]*name="android:[^>]*>')
FORMAT = re.compile(r'\s+format="[^"]*"')
ID_REF = re.compile(r'"@id/(\w+)"')


def rewrite_res(src, dst):
    """Copies one library's res/ and applies the three rewrites aapt 1 needs."""
    shutil.copytree(src, dst)
    used_ids = set()
    for folder in os.listdir(dst):
        for name in os.listdir(os.path.join(dst, folder)):
            path = os.path.join(dst, folder, name)
            if not name.endswith(".xml"):
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            if folder.startswith("values"):
                text = ID_TAG.sub('<item type="id" name=', text)
                text = ATTR_TAG.sub(lambda tag: FORMAT.sub("", tag.group(0)), text)
                with open(path, "w", encoding="utf-8") as f:
                    f.write(text)
            else:
                used_ids.update(ID_REF.findall(text))
    if used_ids:
        os.makedirs(os.path.join(dst, "values"), exist_ok=True)
        with open(os.path.join(dst, "values", "aapt_declared_ids.xml"), "w", encoding="utf-8") as f:
            f.write("<resources>\n")
            for name in sorted(used_ids):
                f.write('  <item type="id" name="%s"/>\n' % name)
            f.write("</resources>\n")


def main():
    packages = ["picker"]
    library_res = []
    if os.path.isdir(res_root):
        shutil.rmtree(res_root)
    os.makedirs(classes, exist_ok=True)
    unpacked = os.path.join(target, "aar-unpacked")
    for file in sorted(f for f in os.listdir(aar_root) if f.endswith(".aar")):
        name = file[:-len(".aar")]
        aar = os.path.join(unpacked, name)
        if os.path.isdir(aar):
            shutil.rmtree(aar)
        with zipfile.ZipFile(os.path.join(aar_root, file)) as z:
            z.extractall(aar)
        jar = os.path.join(aar, "classes.jar")
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if not entry.startswith("META-INF/") and not entry.endswith("module-info.class"):
                        z.extract(entry, classes)
        with open(os.path.join(aar, "AndroidManifest.xml"), encoding="utf-8") as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
        res = os.path.join(aar, "res")
        if os.path.isdir(res) and os.listdir(res):
            copy = os.path.join(res_root, name)
            rewrite_res(res, copy)
            library_res.append(copy)
    if os.path.isdir(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
               "--extra-packages", ":".join(packages),
               "-J", gen, "-F", resource_apk, "-I", framework, "-M", manifest, "-S", app_res]
    for res in library_res:
        command += ["-S", res]
    if os.path.isdir(assets):
        command += ["-A", assets]
    subprocess.run(command, check=True)
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_merged_assets=%s\n" % assets)
        f.write("android_resource_apk=%s\n" % resource_apk)
        f.write("android_custom_package=com.bridalia.qiqi\n")


main()
