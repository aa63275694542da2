#!/usr/bin/env python3
"""Parks what doesn't compile: compiles src/main/java (Kotlin, then Java), moves each file that has an
error to src/parked/java under the same path with `git mv`, and repeats until the build compiles. Run it from the project's root after a change that may break files that depend on it:
    python3 scripts/park.py
With --restore it first brings every parked file back to src/main/java. With --dry-run it only
prints the files it would park after one compilation.
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
MAIN = os.path.join(ROOT, "src", "main", "java")
PARKED = os.path.join(ROOT, "src", "parked", "java")
ERROR = re.compile(r"^\[ERROR\] (?:file://)?(/[^:\[]+\.(?:kt|java))[:\[]")


def compile_errors():
    run = subprocess.run(["mvn", "-o", "-B", "-q", "compile"], cwd=ROOT, capture_output=True, text=True)
    files = set()
    for line in run.stdout.splitlines():
        m = ERROR.match(line)
        if m:
            files.add(os.path.realpath(m.group(1)))
    return run.returncode, files, run.stdout


def main():
    dry = "--dry-run" in sys.argv
    if "--restore" in sys.argv:
        parked = subprocess.run(["git", "ls-files", "src/parked/java"], cwd=ROOT, capture_output=True,
                                text=True).stdout.split()
        for path in parked:
            back = os.path.join("src/main/java", os.path.relpath(path, "src/parked/java"))
            if not os.path.exists(os.path.join(ROOT, back)):
                os.makedirs(os.path.dirname(os.path.join(ROOT, back)), exist_ok=True)
                subprocess.run(["git", "mv", path, back], cwd=ROOT, check=True)
    rounds = 0
    while True:
        rounds += 1
        code, files, log = compile_errors()
        if code == 0:
            print(f"compiles after {rounds} round(s)")
            return 0
        own = sorted(f for f in files if f.startswith(MAIN + os.sep))
        movable = [f for f in own if os.path.exists(f)]
        print(f"round {rounds}: {len(files)} file(s) with errors, {len(movable)} to park", flush=True)
        if dry:
            print("\n".join(os.path.relpath(f, ROOT) for f in own))
            return 1
        if not movable:
            sys.stdout.write("\n".join(l for l in log.splitlines() if "ERROR" in l)[:20000] + "\n")
            print("errors outside src/main/java: mend them by hand")
            return 1
        for f in movable:
            rel = os.path.relpath(f, MAIN)
            os.makedirs(os.path.dirname(os.path.join(PARKED, rel)), exist_ok=True)
            subprocess.run(["git", "add", os.path.relpath(f, ROOT)], cwd=ROOT, check=True)
            subprocess.run(["git", "mv", os.path.relpath(f, ROOT), os.path.join("src/parked/java", rel)],
                           cwd=ROOT, check=True)


if __name__ == "__main__":
    sys.exit(main())
