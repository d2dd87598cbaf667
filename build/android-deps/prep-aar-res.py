#!/usr/bin/env python3
"""prep-aar-res.py AAR_DIR OUT_DIR : copy each AAR's res/ into OUT_DIR/NAME and rewrite what
Debian's aapt (v1, framework-res API 29) cannot read:
  <id name=x/>            -> <item type="id" name=x/>
  <macro name=m>v</macro> -> dropped; @macro/m references replaced by v (material >= 1.6)
  <attr name="android:X" format=..> inside declare-styleable -> format dropped (aapt1: 'already defined')
  <attr name="android:lStar"/> (API 31, absent from framework-res 29) -> dropped
Prints the library packages (for --extra-packages)."""
import os, re, sys, shutil
src, out = sys.argv[1], sys.argv[2]
shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
macros = {}
names = sorted(d for d in os.listdir(src) if os.path.isdir(os.path.join(src, d, 'res')))
for n in names:
    shutil.copytree(os.path.join(src, n, 'res'), os.path.join(out, n))
# qualifiers for API >= 30 need a newer framework-res than Debian's (API 29): drop them
for n in names:
    for d in os.listdir(os.path.join(out, n)):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) >= 30: shutil.rmtree(os.path.join(out, n, d))
for n in names:
    for root, _, files in os.walk(os.path.join(out, n)):
        for f in files:
            if f.endswith('.xml'):
                t = open(os.path.join(root, f), encoding='utf-8').read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', t): macros[m.group(1)] = m.group(2).strip()
NEWER = ('lStar',)  # attrs newer than API 29 seen in these AARs
for n in names:
    for root, _, files in os.walk(os.path.join(out, n)):
        for f in files:
            if not f.endswith('.xml'): continue
            p = os.path.join(root, f); t = open(p, encoding='utf-8').read(); o = t
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
            for _ in range(3): t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
            t = re.sub(r'<attr (format="[^"]*" )?name="android:([A-Za-z]+)"( format="[^"]*")?\s*/>', lambda m: '' if m.group(2) in NEWER else '<attr name="android:%s"/>' % m.group(2), t)
            t = re.sub(r'\s+android:lStar="[^"]*"', '', t)
            t = t.replace('"@id/', '"@+id/')
            t = re.sub(r'(<dimen name="[^"]+">)\s*\d+(\.\d+)?%\s*(</dimen>)', r'\g<1>0dp\3', t)  # aapt1: no fraction dimens
            if t != o: open(p, 'w', encoding='utf-8').write(t)
pk = []
for n in names:
    m = re.search(r'package="([^"]+)"', open(os.path.join(src, n, 'AndroidManifest.xml'), encoding='utf-8').read())
    if m and m.group(1) not in pk: pk.append(m.group(1))
print(':'.join(pk))

