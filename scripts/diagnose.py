#!/usr/bin/env python3
"""The diagnostic: compiles src/main/java and src/parked/java together (profile `diagnose`) and prints
the errors per file, then the totals for Kotlin and for Java. Java's errors show even while Kotlin's
fail: javac runs first, against the classes of the last build (this script builds src/main/java first).
    python3 scripts/diagnose.py            per-file counts and totals
    python3 scripts/diagnose.py -v         every error line too
"""
import collections, os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ERROR = re.compile(r"^\[ERROR\] (?:file://)?(/[^:\[]+\.(kt|java))[:\[]")


def second_copies():
    listed = os.path.join(ROOT, "scripts", "parked-copies.txt")
    names = [l.split("#")[0].strip() for l in open(listed)] if os.path.exists(listed) else []
    return [n for n in names if n and os.path.exists(os.path.join(ROOT, "src/parked/java", n))]


def main():
    subprocess.run(["mvn", "-o", "-B", "-q", "compile"], cwd=ROOT, capture_output=True)
    aside = os.path.join(ROOT, "target", "diagnose-copies")
    copies = second_copies()
    for name in copies:
        os.renames(os.path.join(ROOT, "src/parked/java", name), os.path.join(aside, name))
    try:
        run = subprocess.run(["mvn", "-o", "-B", "-P", "diagnose", "compile"], cwd=ROOT,
                             capture_output=True, text=True)
    finally:
        for name in copies:
            os.renames(os.path.join(aside, name), os.path.join(ROOT, "src/parked/java", name))
    per_file = collections.Counter()
    language = collections.Counter()
    seen = set()
    for line in run.stdout.splitlines():
        m = ERROR.match(line)
        if not m or line in seen:
            continue
        seen.add(line)
        per_file[os.path.relpath(m.group(1), ROOT)] += 1
        language[m.group(2)] += 1
        if "-v" in sys.argv:
            print(line[len("[ERROR] "):])
    for path, n in sorted(per_file.items()):
        print(f"{n:6d}  {path}")
    for ext, name in (("kt", "Kotlin"), ("java", "Java")):
        files = sum(1 for p in per_file if p.endswith("." + ext))
        print(f"{name}: {language[ext]} error(s) in {files} file(s)")


if __name__ == "__main__":
    main()
