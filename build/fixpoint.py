#!/usr/bin/env python3
"""fixpoint.py : a developer's tool, not part of the build.
Compiles the app (mvn -o compile) and adds each source file that fails (Kotlin first, then javac)
to the exclusion list in app/pom.xml, until the rest compiles. Prints what it excluded."""
import re, subprocess, sys, os
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
pom = os.path.join(root, 'app', 'pom.xml')
MARK = '<!-- EXCLUDES: one file or folder a line -->'

def read_excludes():
    t = open(pom).read()
    return t, re.findall(r'<exclude name="([^"]+)"/>', t)

def write_excludes(ex):
    t = open(pom).read()
    a = t.index(MARK) + len(MARK)
    b = t.index('</fileset>', a)
    body = ''.join('\n                    <exclude name="%s"/>' % e for e in sorted(set(ex)))
    t = t[:a] + body + '\n                  ' + t[b:]
    open(pom, 'w').write(t)

def run():
    p = subprocess.run(['mvn', '-B', '-o', 'compile'], cwd=root, capture_output=True, text=True)
    return p.returncode, p.stdout + p.stderr

added = []
for it in range(40):
    rc, log = run()
    open('/tmp/fixpoint-last.log', 'w').write(log)
    if rc == 0:
        print('compiles; excluded this run: %d' % len(added)); break
    bad = set()
    for m in re.finditer(r'/staged-src/([^\s:]+\.(?:kt|java))', log):
        line_start = log.rfind('\n', 0, m.start()) + 1
        line = log[line_start:log.find('\n', m.end())]
        if 'ERROR' in line or line.startswith('e:'):
            bad.add(m.group(1))
    for m in re.finditer(r'class ([\w.$]+), unresolved supertypes', log):
        parts = m.group(1).split('.')
        while parts:
            for ext in ('.java', '.kt'):
                f = '/'.join(parts) + ext
                if os.path.exists(os.path.join(root, 'src/main/java', f)): bad.add(f)
            parts = parts[:-1]
    if not bad:
        print('fails outside the staged sources; see /tmp/fixpoint-last.log')
        for l in log.splitlines():
            if 'ERROR' in l: print(l)
        sys.exit(1)
    t, ex = read_excludes()
    ex = set(ex) | bad
    added += sorted(bad)
    write_excludes(ex)
    print('round %d: +%d' % (it, len(bad)), flush=True)
for a in added: print('excluded', a)
