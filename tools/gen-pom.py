#!/usr/bin/env python3
"""Writes pom.xml from tools/deps.tsv (a flat closure: group, artifact, version, type, scope).
Maven's transitive resolution fails on Google's POMs, so every entry is listed with its own
dependencies excluded. Run after editing deps.tsv: python3 tools/gen-pom.py > pom.xml"""
import os
here = os.path.dirname(os.path.abspath(__file__))
rows = []
for line in open(os.path.join(here, 'deps.tsv')):
    line = line.strip()
    if not line or line.startswith('#'):
        continue
    g, a, v, t, s = line.split('\t')
    rows.append((g, a, v, t, s))
deps = []
for g, a, v, t, s in rows:
    x = f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
    if t != 'jar':
        x += f'<type>{t}</type>'
    if s != 'compile':
        x += f'<scope>{s}</scope>'
    if not (g == 'org.robolectric' and a == 'robolectric'):
        x += '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
    deps.append('    ' + x + '</dependency>')
tpl = open(os.path.join(here, 'pom.template.xml')).read()
print(tpl.replace('    <!--DEPENDENCIES-->', '\n'.join(deps)), end='')
