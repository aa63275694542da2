#!/usr/bin/env python3
"""Parks what doesn't compile: compiles src/main/java (Kotlin, then Java), moves each file that has an
error to src/parked/java under the same path (staged as a rename), and repeats until the build compiles. Run it from the project's root after a change that may break files that depend on it:
    python3 scripts/park.py
With --restore it first brings every parked file back to src/main/java, but the second copies of
classes that scripts/parked-copies.txt names (they stay parked; the build holds the other copy). With --dry-run it only
prints the files it would park after one compilation. Each parked file is recorded in target/park.log with the round
and its first error, so a chain of parked files can be followed back to the file that started it.
"""
import os, re, subprocess, sys, time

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


def stage():
    """git sees each move as a rename once both sides are staged."""
    for _ in range(30):
        if subprocess.run(["git", "add", "-A", "src/main/java", "src/parked/java"], cwd=ROOT).returncode == 0:
            return
        time.sleep(2)
    sys.exit("git add failed")


def main():
    dry = "--dry-run" in sys.argv
    if "--restore" in sys.argv:
        copies = os.path.join(ROOT, "scripts", "parked-copies.txt")
        keep = {l.split("#")[0].strip() for l in open(copies, encoding="utf-8")} if os.path.exists(copies) else set()
        parked = [os.path.relpath(os.path.join(folder, f), ROOT)
                  for folder, _, files in os.walk(PARKED) for f in files
                  if os.path.relpath(os.path.join(folder, f), PARKED) not in keep]
        for path in parked:
            back = os.path.join("src/main/java", os.path.relpath(path, "src/parked/java"))
            if not os.path.exists(os.path.join(ROOT, back)) and os.path.exists(os.path.join(ROOT, path)):
                os.renames(os.path.join(ROOT, path), os.path.join(ROOT, back))
    rounds = 0
    while True:
        rounds += 1
        code, files, log = compile_errors()
        if code == 0:
            stage()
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
        with open(os.path.join(ROOT, "target", "park.log"), "a", encoding="utf-8") as record:
            for f in movable:
                first = next((l for l in log.splitlines() if f in l and "ERROR" in l), "")
                record.write(f"round {rounds}: {os.path.relpath(f, ROOT)}: {first.split(f)[-1][:200]}\n")
        for f in movable:
            os.renames(f, os.path.join(PARKED, os.path.relpath(f, MAIN)))
        stage()


if __name__ == "__main__":
    sys.exit(main())
