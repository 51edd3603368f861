#!/usr/bin/env python3
"""Adds to build-excludes.txt every file that the given Maven log reports errors in (Kotlin `e: ` lines,
javac `[ERROR] /path:[l,c]` lines), mapped back from the build's source copy to the repo path.
Usage: python3 tools/exclude-failing.py LOG"""
import os, re, sys
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
log = open(sys.argv[1], errors='replace').read()
paths = set(re.findall(r'^(?:e: |\[ERROR\] )file://(\S+?\.(?:kt|java))[: ]', log, re.M))
paths |= set(re.findall(r'^\[ERROR\] (/\S+?\.(?:kt|java)):\[', log, re.M))
found = set()
stubs = os.path.join(base, 'stubs')
roots = ['src/main/java'] + (['stubs/' + d for d in os.listdir(stubs)] if os.path.isdir(stubs) else [])
for p in paths:
    m = re.search(r'/generated-sources/(app|test-app)/(.*)$', p)
    if not m:
        continue
    rel = m.group(2)
    for root in (roots if m.group(1) == 'app' else ['src/test/java']):
        if os.path.exists(os.path.join(base, root, rel)):
            found.add(root + '/' + rel)
            break
ex = os.path.join(base, 'build-excludes.txt')
old = [l.rstrip('\n') for l in open(ex)] if os.path.exists(ex) else []
have = {l.split('#')[0].strip() for l in old}
new = sorted(f for f in found if f not in have)
with open(ex, 'a') as f:
    for n in new:
        f.write(n + '\n')
print(f'{len(paths)} files with errors, {len(new)} newly excluded')
