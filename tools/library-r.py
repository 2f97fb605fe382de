"""Writes one small R.java per aar package: that library's own symbols with the app's ids.

Usage: library-r.py APP_R_TXT OUT_DIR AAR...  (aar paths; their unpacked copies are in target/aars)
"""
import os
import re
import sys

SKIP = {"androidx.lifecycle.runtime", "androidx.lifecycle.viewmodel.savedstate"}  # tracked in src


def symbols(path):
    table = {}
    with open(path) as f:
        for line in f:
            parts = line.rstrip("\n").split(" ", 3)
            if len(parts) == 4:
                table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def main():
    app = symbols(sys.argv[1])
    out = sys.argv[2]
    target = os.path.join(os.path.dirname(out.rstrip("/")), "..", "aars")
    for aar in sys.argv[3:]:
        folder = os.path.join(target, os.path.basename(aar)[:-4])
        manifest, rtxt = os.path.join(folder, "AndroidManifest.xml"), os.path.join(folder, "R.txt")
        if not (os.path.exists(manifest) and os.path.exists(rtxt)):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
        if package in SKIP or package == "com.mitevia.ipms":
            continue
        classes = {}
        for (kind, name) in symbols(rtxt):
            if (kind, name) in app:
                jtype, value = app[(kind, name)]
                classes.setdefault(kind, []).append(f"        public static {jtype} {name} = {value};")
        path = os.path.join(out, *package.split("."))
        os.makedirs(path, exist_ok=True)
        with open(os.path.join(path, "R.java"), "w") as f:
            f.write(f"package {package};\n\npublic final class R {{\n")
            for kind, lines in sorted(classes.items()):
                f.write(f"    public static final class {kind} {{\n" + "\n".join(lines) + "\n    }\n")
            f.write("}\n")


if __name__ == "__main__":
    main()
