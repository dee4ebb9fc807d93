#!/usr/bin/env python3
"""Pins the ids of the given R.java for aapt: writes OUT/values/public.xml for every resource that
RES defines, and OUT/values/ids.xml defining every id of R.java.
Usage: rpublic.py R.java RES OUT"""
import os, re, sys

rjava, res, out = sys.argv[1:4]
ids = {}
kind = None
for line in open(rjava, encoding='utf-8'):
	m = re.search(r'static final class (\w+)', line)
	if m:
		kind = m.group(1)
		continue
	m = re.search(r'static final int (\w+) = (0x[0-9a-fA-F]+);', line)
	if m and kind:
		ids.setdefault(kind, {})[m.group(1)] = m.group(2)

defined = {'id': set(ids.get('id', {}))}
values_kinds = {'string', 'color', 'dimen', 'style', 'array', 'string-array', 'integer-array', 'bool', 'integer'}
for folder in sorted(os.listdir(res)):
	path = os.path.join(res, folder)
	kind = folder.split('-')[0]
	for name in sorted(os.listdir(path)):
		if kind == 'values':
			text = open(os.path.join(path, name), encoding='utf-8').read()
			for tag, attrs in re.findall(r'<([\w-]+)\s+([^>]*name="[^"]+"[^>]*)>', text):
				rname = re.search(r'name="([^"]+)"', attrs).group(1)
				if tag == 'item':
					t = re.search(r'type="([^"]+)"', attrs)
					if not t:
						continue
					tag = t.group(1)
				if tag in values_kinds:
					tag = 'array' if tag.endswith('array') else tag
					defined.setdefault(tag, set()).add(rname)
		else:
			defined.setdefault(kind, set()).add(name.split('.')[0])

os.makedirs(os.path.join(out, 'values'), exist_ok=True)
with open(os.path.join(out, 'values', 'public.xml'), 'w', encoding='utf-8') as f:
	f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
	for kind in sorted(defined):
		for name in sorted(defined[kind]):
			if name in ids.get(kind, {}):
				f.write('\t<public type="%s" name="%s" id="%s"/>\n' % (kind, name, ids[kind][name]))
	f.write('</resources>\n')
with open(os.path.join(out, 'values', 'ids.xml'), 'w', encoding='utf-8') as f:
	f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
	for name in sorted(ids.get('id', {})):
		f.write('\t<item type="id" name="%s"/>\n' % name)
	f.write('</resources>\n')
