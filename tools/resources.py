#!/usr/bin/env python3
"""Resource pipeline of the Maven build (run by pom.xml in generate-sources).

Merges src/main/res with the res of the served AARs (unpacked under target/aar/<name>/res) into one
res folder that Debian's aapt (v1, API 29 framework) accepts, pins the ids of the hand-written R classes
(src/main/java and stubs/) in a generated public.xml, packages the resource APK with
src/main/AndroidManifest.xml, writes the R classes of the served libraries (their R.txt names, values
from the packaged table) and Robolectric's com/android/tools/test_config.properties.

usage: resources.py <basedir> <build dir> <android-all jar>
"""
import collections
import glob
import os
import re
import shutil
import subprocess
import sys
import struct
import xml.etree.ElementTree as ET
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID = 'http://schemas.android.com/apk/res/android'
AAPT = 'http://schemas.android.com/aapt'
for prefix, uri in (('android', ANDROID), ('app', 'http://schemas.android.com/apk/res-auto'),
                    ('tools', 'http://schemas.android.com/tools'), ('aapt', AAPT),
                    ('xliff', 'urn:oasis:names:tc:xliff:document:1.2')):
    ET.register_namespace(prefix, uri)

# qualifiers kept from the libraries; other folders (translations, API above 29) are left out
KEEP_QUALIFIER = re.compile(r'^(v([0-9]|1[0-9]|2[0-9])|night|notnight|land|port|ldrtl|ldltr|(sw|w|h)\d+dp|'
                            r'[lmh]dpi|x+hdpi|nodpi|anydpi|tvdpi|small|normal|large|xlarge)$')
IMPLIED_VERSION = {'swNdp': 13, 'wNdp': 13, 'hNdp': 13, 'night': 8, 'notnight': 8, 'ldrtl': 17, 'ldltr': 17, 'anydpi': 21,
                   'ldpi': 4, 'mdpi': 4, 'hdpi': 4, 'xhdpi': 4, 'xxhdpi': 4, 'xxxhdpi': 4, 'nodpi': 4, 'tvdpi': 13,
                   'small': 4, 'normal': 4, 'large': 4, 'xlarge': 4}
TYPE_OF_TAG = {'string-array': 'array', 'integer-array': 'array', 'array': 'array'}


def framework_symbols(cache):
    """Public (type, name) pairs of the framework that aapt is given."""
    if not os.path.exists(cache):
        out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r'spec resource 0x\w+ android:(\w+)/([\w.]+): flags=0x4', out)))
        with open(cache, 'w') as f:
            f.writelines('%s %s\n' % n for n in names)
    return {tuple(line.split()) for line in open(cache)}


class Merger:
    def __init__(self, fw, out):
        self.fw, self.out = fw, out
        self.values = collections.OrderedDict()  # folder -> {(type, name): element}
        self.attrs = collections.OrderedDict()  # name -> element
        self.macros = {}
        self.files = {}  # (folder, name) -> source path
        self.extracted = 0

    def known_android_ref(self, value):
        """False where a value names a framework resource that API 29 lacks."""
        for kind, typ, name in re.findall(r'([@?])\*?android:(?:(\w+)/)?([\w.]+)', value or ''):
            if (typ or 'attr', name) not in self.fw:
                return False
        return True

    def clean_element(self, el):
        """Drops attributes and children that name framework resources API 29 lacks; False if el itself goes."""
        for key in list(el.attrib):
            if key.startswith('{%s}' % ANDROID) and ('attr', key.split('}')[1]) not in self.fw:
                del el.attrib[key]
            elif not self.known_android_ref(el.attrib[key]):
                if el.tag == 'item' and key == 'name':
                    return False
                del el.attrib[key]
        if el.tag == 'item' and not self.known_android_ref(''.join(el.itertext())):
            return False
        name = el.get('name') or ''
        if el.tag == 'item' and name.startswith('android:') and ('attr', name[8:]) not in self.fw:
            return False
        for child in list(el):
            if not self.clean_element(child):
                el.remove(child)
        return True

    def add_values(self, folder, path):
        try:
            root = ET.parse(path).getroot()
        except ET.ParseError as e:
            print('skipped %s: %s' % (path, e))
            return
        table = self.values.setdefault(folder, collections.OrderedDict())
        for el in root:
            tag = el.tag
            if not isinstance(tag, str) or tag in ('eat-comment', 'skip', 'public', 'public-group', 'staging-public-group',
                                                 'staging-public-group-final', 'overlayable', 'java-symbol'):
                continue
            name = el.get('name')
            if tag == 'macro':
                self.macros.setdefault(name, (el.text or '').strip())
                continue
            if tag == 'id':
                el = ET.Element('item', {'type': 'id', 'name': name})
                tag = 'item'
            if tag == 'attr':
                self.add_attr(el)
                continue
            if tag == 'declare-styleable':
                refs = []
                for child in el:
                    if child.tag != 'attr':
                        continue
                    cname = child.get('name')
                    if cname.startswith('android:'):
                        if ('attr', cname[8:]) in self.fw:
                            refs.append(cname)
                    else:
                        self.add_attr(child)
                        refs.append(cname)
                key = ('styleable', name)
                if key in table:
                    have = [c.get('name') for c in table[key]]
                    refs = [r for r in refs if r not in have]
                else:
                    table[key] = ET.Element('declare-styleable', {'name': name})
                for r in refs:
                    ET.SubElement(table[key], 'attr', {'name': r})
                continue
            if not self.clean_element(el):
                continue
            if tag == 'dimen' and (el.text or '').strip().endswith('%'):
                text, el = el.text, ET.Element('item', {'type': 'dimen', 'name': name, 'format': 'fraction'})
                el.text, tag = text, 'item'
            typ = el.get('type') if tag == 'item' else TYPE_OF_TAG.get(tag, tag)
            if typ == 'id':
                el.text = None
            table.setdefault((typ, name), el)

    def add_attr(self, el):
        name = el.get('name')
        if name.startswith('android:'):
            return
        fmt = set(filter(None, (el.get('format') or '').split('|')))
        have = self.attrs.get(name)
        if have is None:
            have = self.attrs[name] = ET.Element('attr', {'name': name})
        old = set(filter(None, (have.get('format') or '').split('|')))
        if fmt | old:
            have.set('format', '|'.join(sorted(fmt | old)))
        if len(have) == 0:
            for child in el:
                if child.tag in ('enum', 'flag'):
                    have.append(child)

    def add_file(self, folder, path):
        base = os.path.basename(path)
        name = base.split('.')[0]
        key = (folder, name)
        if key in self.files:
            return
        self.files[key] = path

    def add_res(self, res):
        for source in sorted(os.listdir(res)):
            parts = source.split('-')
            if not all(KEEP_QUALIFIER.match(q) for q in parts[1:]):
                continue
            # the version that a qualifier implies is written out, so that app and library folders meet
            implied = max([IMPLIED_VERSION.get(re.sub(r'\d+', 'N', q), 0) for q in parts[1:]] + [0])
            if implied and not any(re.fullmatch(r'v\d+', q) for q in parts):
                parts.append('v%d' % implied)
            folder = '-'.join(parts)
            for path in sorted(glob.glob(os.path.join(res, source, '*'))):
                if parts[0] == 'values':
                    if path.endswith('.xml'):
                        self.add_values(folder, path)
                else:
                    self.add_file(folder, path)

    def substitute_macros(self, el):
        for key, value in el.attrib.items():
            el.attrib[key] = self.macro(value)
        if el.text:
            el.text = self.macro(el.text)
        for child in el:
            self.substitute_macros(child)

    def macro(self, value):
        for _ in range(5):
            m = re.fullmatch(r'\s*@macro/(\w+)\s*', value)
            if not m:
                break
            value = self.macros.get(m.group(1), value)
        return value

    def write_file(self, folder, path):
        dest = os.path.join(self.out, folder, os.path.basename(path))
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        if not path.endswith('.xml'):
            shutil.copyfile(path, dest)
            return
        text = open(path, encoding='utf-8').read()
        if 'aapt:attr' not in text and '@macro/' not in text and not self.needs_cleaning(text):
            shutil.copyfile(path, dest)
            return
        tree = ET.parse(path)
        root = tree.getroot()
        self.clean_element(root)
        self.substitute_macros(root)
        self.extract_inline(root, os.path.basename(path).split('.')[0], folder)
        tree.write(dest, encoding='utf-8', xml_declaration=True)

    def needs_cleaning(self, text):
        for name in set(re.findall(r'android:(\w+)\s*=', text)):
            if ('attr', name) not in self.fw:
                return True
        return not self.known_android_ref(text.replace('xmlns:android', ''))

    def extract_inline(self, el, base, folder):
        """aapt v1 reads no <aapt:attr> inline resources: each becomes a file of its own."""
        for child in list(el):
            if child.tag == '{%s}attr' % AAPT:
                inner = child[0]
                kind = {'vector': 'drawable', 'animated-vector': 'drawable', 'objectAnimator': 'animator',
                        'set': 'animator', 'animator': 'animator', 'pathInterpolator': 'interpolator',
                        'selector': 'drawable', 'shape': 'drawable'}.get(inner.tag, 'drawable')
                self.extracted += 1
                name = 'inline_%s__%d' % (base, self.extracted)
                qual = folder.split('-', 1)[1:] if '-' in folder else []
                sub = '-'.join([kind] + qual)
                self.extract_inline(inner, base, folder)
                os.makedirs(os.path.join(self.out, sub), exist_ok=True)
                ET.ElementTree(inner).write(os.path.join(self.out, sub, name + '.xml'), encoding='utf-8',
                                            xml_declaration=True)
                el.set(child.get('name').replace('android:', '{%s}' % ANDROID), '@%s/%s' % (kind, name))
                el.remove(child)
            else:
                self.extract_inline(child, base, folder)

    def write(self, ids, public):
        shutil.rmtree(self.out, ignore_errors=True)
        for (folder, _), path in self.files.items():
            self.write_file(folder, path)
        defaults = self.values.setdefault('values', collections.OrderedDict())
        for name in ids:
            defaults.setdefault(('id', name), ET.Element('item', {'type': 'id', 'name': name}))
        for folder, table in self.values.items():
            root = ET.Element('resources')
            if folder == 'values':
                root.extend(self.attrs.values())
            for el in table.values():
                self.substitute_macros(el)
                root.append(el)
            os.makedirs(os.path.join(self.out, folder), exist_ok=True)
            ET.ElementTree(root).write(os.path.join(self.out, folder, 'values.xml'), encoding='utf-8',
                                       xml_declaration=True)
        root = ET.Element('resources')
        for typ, name, value in public:
            ET.SubElement(root, 'public', {'type': typ, 'name': name, 'id': '0x%08x' % value})
        ET.ElementTree(root).write(os.path.join(self.out, 'values', 'public.xml'), encoding='utf-8',
                                   xml_declaration=True)

    def defined(self):
        """(type, name) of every resource the merged folder defines."""
        names = set()
        for table in self.values.values():
            names.update(table)
        names.update(('attr', n) for n in self.attrs)
        for (folder, name) in self.files:
            names.add((folder.split('-')[0], name))
        for path in self.files.values():
            if path.endswith('.xml'):
                names.update(('id', n) for n in re.findall(r'@\+?id/(\w+)', open(path, encoding='utf-8').read()))
        return names


def swap_id(value, swap):
    """An app resource id with its type byte swapped as swap says."""
    if value >> 24 != 0x7f:
        return value
    t = (value >> 16) & 0xff
    return (value & 0xff00ffff) | (swap.get(t, t) << 16)


def swap_value(buf, at, swap):
    """Swaps the id of the Res_value at offset at (8 bytes: size, res0, type, data) if it is a reference."""
    if buf[at + 3] in (0x01, 0x02, 0x07, 0x08):
        struct.pack_into('<I', buf, at + 4, swap_id(struct.unpack_from('<I', buf, at + 4)[0], swap))


def swap_table(data, swap):
    """resources.arsc with the type ids of the app package swapped."""
    buf = bytearray(data)
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        ctype, hsize, size = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0200 and struct.unpack_from('<I', buf, pos + 8)[0] == 0x7f:
            swap_package(buf, pos, swap)
        pos += size
    return bytes(buf)


def swap_package(buf, pkg, swap):
    hsize, size = struct.unpack_from('<HI', buf, pkg + 2)
    type_strings = pkg + struct.unpack_from('<I', buf, pkg + 268)[0]
    # the type names sit in the type string pool at index id - 1: swap the two names' string offsets
    count, _, _, _, strings_start = struct.unpack_from('<IIIII', buf, type_strings + 8)
    offsets = type_strings + struct.unpack_from('<H', buf, type_strings + 2)[0]
    for a, b in swap.items():
        if a < b and b <= count:
            oa, ob = struct.unpack_from('<II', buf, offsets + 4 * (a - 1) - 0) if False else (
                struct.unpack_from('<I', buf, offsets + 4 * (a - 1))[0], struct.unpack_from('<I', buf, offsets + 4 * (b - 1))[0])
            struct.pack_into('<I', buf, offsets + 4 * (a - 1), ob)
            struct.pack_into('<I', buf, offsets + 4 * (b - 1), oa)
    pos = pkg + hsize
    while pos < pkg + size:
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype in (0x0201, 0x0202):
            buf[pos + 8] = swap.get(buf[pos + 8], buf[pos + 8])
        if ctype == 0x0201:
            count, entries = struct.unpack_from('<II', buf, pos + 12)
            for i in range(count):
                off = struct.unpack_from('<I', buf, pos + chsize + 4 * i)[0]
                if off == 0xffffffff:
                    continue
                e = pos + entries + off
                esize, flags = struct.unpack_from('<HH', buf, e)
                if flags & 1:
                    parent, n = struct.unpack_from('<II', buf, e + 8)
                    struct.pack_into('<I', buf, e + 8, swap_id(parent, swap))
                    for k in range(n):
                        m = e + esize + 12 * k
                        struct.pack_into('<I', buf, m, swap_id(struct.unpack_from('<I', buf, m)[0], swap))
                        swap_value(buf, m + 4, swap)
                else:
                    swap_value(buf, e + esize, swap)
        pos += csize


def swap_xml(data, swap):
    """A compiled XML file with the app's attribute ids and references swapped."""
    buf = bytearray(data)
    if struct.unpack_from('<H', buf, 0)[0] != 0x0003:
        return data
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        ctype, hsize, size = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0180:
            for at in range(pos + hsize, pos + size, 4):
                struct.pack_into('<I', buf, at, swap_id(struct.unpack_from('<I', buf, at)[0], swap))
        elif ctype == 0x0102:
            start, asize, count = struct.unpack_from('<HHH', buf, pos + hsize + 8)
            for k in range(count):
                swap_value(buf, pos + hsize + start + asize * k + 12, swap)
        elif ctype == 0x0104:
            swap_value(buf, pos + hsize + 4, swap)
        pos += size
    return bytes(buf)


def swap_apk(apk, swap):
    tmp = apk + '.tmp'
    with zipfile.ZipFile(apk) as src, zipfile.ZipFile(tmp, 'w') as dst:
        for info in src.infolist():
            data = src.read(info)
            if info.filename == 'resources.arsc':
                data = swap_table(data, swap)
            elif info.filename.endswith('.xml'):
                data = swap_xml(data, swap)
            dst.writestr(info, data)
    os.replace(tmp, apk)


def merge_manifests(app_manifest, aars, fw, dest):
    """The app's manifest with the components and permissions that the served libraries' manifests declare."""
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    package = root.get('package')
    app = root.find('application')
    name = '{%s}name' % ANDROID
    have = {(el.tag, el.get(name)) for el in list(root) + list(app)}
    providers = {el.get(name): el for el in app if el.tag == 'provider'}
    for aar in aars:
        path = os.path.join(aar, 'AndroidManifest.xml')
        lib = ET.fromstring(open(path, encoding='utf-8').read().replace('${applicationId}', package))
        parts = [el for el in lib if el.tag in ('uses-permission', 'permission')]
        lib_app = lib.find('application')
        parts += list(lib_app) if lib_app is not None else []
        for el in parts:
            if el.tag not in ('uses-permission', 'permission', 'activity', 'service', 'receiver', 'provider'):
                continue
            for key in [k for k in el.attrib if k.startswith('{http://schemas.android.com/tools}')]:
                del el.attrib[key]
            for sub in el.iter():
                for key in [k for k in sub.attrib if k.startswith('{%s}' % ANDROID) and ('attr', k.split('}')[1]) not in fw]:
                    del sub.attrib[key]
            key = (el.tag, el.get(name))
            if key in have:
                # one androidx.startup provider carries every library's initializers
                if el.tag == 'provider' and el.get(name) in providers:
                    known = {m.get(name) for m in providers[el.get(name)]}
                    providers[el.get(name)].extend(m for m in el if m.get(name) not in known)
                continue
            have.add(key)
            if el.tag in ('uses-permission', 'permission'):
                root.insert(list(root).index(app), el)
            else:
                app.append(el)
                if el.tag == 'provider':
                    providers[el.get(name)] = el
    tree.write(dest, encoding='utf-8', xml_declaration=True)


def strip_java(s):
    return re.sub(r'//[^\n]*', '', re.sub(r'/\*.*?\*/', '', s, flags=re.S))


def hand_written_r(paths):
    """package -> {(type, name): value} of the hand-written R classes (styleable arrays give attr ids too)."""
    result = {}
    for path in paths:
        s = strip_java(open(path, encoding='utf-8').read())
        pkg = re.search(r'package\s+([\w.]+)', s).group(1)
        syms = result.setdefault(pkg, {})
        for m in re.finditer(r'class\s+(\w+)\s*\{', s):
            typ = m.group(1)
            if typ == 'R':
                continue
            i, depth = m.end(), 1
            while depth:
                depth += (s[i] == '{') - (s[i] == '}')
                i += 1
            body = s[m.end():i - 1]
            if typ == 'styleable':
                arrays = {n: [v.strip() for v in vals.split(',') if v.strip()]
                          for n, vals in re.findall(r'int\[\]\s+(\w+)\s*=\s*\{([^}]*)\}', body)}
                for n, idx in re.findall(r'int\s+(\w+)\s*=\s*(\d+)\s*;', body):
                    owner = max((a for a in arrays if n.startswith(a + '_')), key=len, default=None)
                    attr = n[len(owner) + 1:] if owner else None
                    if attr and not attr.startswith('android_') and int(idx) < len(arrays[owner]):
                        value = arrays[owner][int(idx)]
                        if re.fullmatch(r'0x[0-9a-fA-F]+|\d+', value):
                            syms.setdefault(('attr', attr), int(value, 0))
                continue
            for n, v in re.findall(r'\b(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', body):
                syms[(typ, n)] = int(v, 0)
    return result


def read_r_txt(path):
    """[(java type, type, name, value)] of an R.txt."""
    rows = []
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            rows.append(tuple(p.strip() for p in parts))
    return rows


def android_attrs(jar, cache):
    """name -> id of the attributes of the android-all jar that the tests run on (newer than aapt's API 29)."""
    if not os.path.exists(cache):
        out = subprocess.run(['javap', '-constants', '-cp', jar, 'android.R$attr'], capture_output=True, text=True).stdout
        with open(cache, 'w') as f:
            f.write(out)
    return {n: int(v) for n, v in re.findall(r'int (\w+) = (-?\d+);', open(cache).read())}


def write_r_java(pkg, rows, table, fw_attrs, dest):
    by_type = collections.OrderedDict()
    arrays = [name for jtype, typ, name, _ in rows if jtype == 'int[]']
    children = collections.defaultdict(list)
    for jtype, typ, name, value in rows:
        if typ == 'styleable' and jtype == 'int':
            owner = max((a for a in arrays if name.startswith(a + '_')), key=len, default=None)
            if owner:
                children[owner].append(name[len(owner) + 1:])
                continue
        if (typ, name) in table and jtype != 'int[]':
            by_type.setdefault(typ, []).append((jtype, name, table[(typ, name)][1]))
    # each styleable array lists its attributes' ids in ascending order, the index fields point into it
    for array in arrays:
        ids = []
        for child in children[array]:
            if child.startswith('android_') and child[8:] in fw_attrs:
                ids.append((fw_attrs[child[8:]], child))
            elif ('attr', child) in table:
                ids.append((int(table[('attr', child)][1], 0), child))
        ids.sort()
        by_type.setdefault('styleable', []).append(('int[]', array, '{ %s }' % ', '.join('0x%08x' % i for i, _ in ids)))
        for index, (_, child) in enumerate(ids):
            by_type['styleable'].append(('int', '%s_%s' % (array, child), str(index)))
    lines = ['/* Written by tools/resources.py from the packaged resource table. */', 'package %s;' % pkg, '',
             'public final class R {']
    for typ in sorted(by_type):
        lines.append('  public static final class %s {' % typ)
        for jtype, name, value in sorted(set(by_type[typ]), key=lambda r: r[1]):
            if jtype == 'int[]':
                lines.append('    public static final int[] %s = %s;' % (name, value))
            else:
                lines.append('    public static final int %s = %s;' % (name, value))
        lines.append('  }')
    lines.append('}')
    path = os.path.join(dest, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('\n'.join(lines) + '\n')


def main(base, target, android_all):
    work = os.path.join(target, 'aapt')
    os.makedirs(work, exist_ok=True)
    fw = framework_symbols(os.path.join(work, 'framework-symbols.txt'))
    merger = Merger(fw, os.path.join(work, 'res'))
    app_res = os.path.join(base, 'src', 'main', 'res')
    if os.path.isdir(app_res):
        merger.add_res(app_res)
    aars = sorted(d for d in glob.glob(os.path.join(target, 'aar', '*')) if os.path.isdir(os.path.join(d, 'res')))
    # higher-level libraries first: their resources win over those of the libraries below them
    aars.sort(key=lambda d: 0 if os.path.basename(d).startswith('material-') else 1)
    for aar in aars:
        merger.add_res(os.path.join(aar, 'res'))

    # ids and pins of the hand-written R classes
    r_files = [p for root in ('src/main/java', 'stubs') for p in
               glob.glob(os.path.join(base, root, '**', 'R.java'), recursive=True)]
    hand = hand_written_r(r_files)
    defined = merger.defined()
    # ids of the hand-written R and those that files name (aapt v1 reads no forward @id/ reference)
    ids = sorted({n for syms in hand.values() for (t, n) in syms if t == 'id'} | {n for t, n in defined if t == 'id'})
    defined |= {('id', n) for n in ids}
    by_norm = {}
    for typ, name in defined:
        by_norm.setdefault((typ, name.replace('.', '_')), name)
    pins, used = {}, {}
    for pkg, syms in sorted(hand.items()):
        for (typ, name), value in sorted(syms.items()):
            real = by_norm.get((typ, name))
            if real is not None and value in used and used[value] != (typ, real):
                print('%s.R: %s/%s = 0x%08x, the id of %s/%s too' % ((pkg, typ, name, value) + used[value]))
            if real is None or value in used:
                continue
            if pins.get((typ, real), value) != value:
                print('%s.R: %s/%s = 0x%08x, another R has 0x%08x' % (pkg, typ, name, value, pins[(typ, real)]))
                continue
            pins[(typ, real)] = value
            used[value] = (typ, real)
    missing = sorted({'%s/%s' % k for syms in hand.values() for k in syms if (k[0], k[1]) not in by_norm})
    with open(os.path.join(work, 'missing.txt'), 'w') as f:
        f.write('\n'.join(missing) + '\n')
    # aapt v1 puts attr first (type 1): the table is built with attr's type and the type pinned at 1 swapped,
    # and the packaged files are swapped back after aapt, so that every id keeps its hand-written value
    attr_type = next(((v >> 16) & 0xff for (t, n), v in pins.items() if t == 'attr'), 1)
    swap = {1: attr_type, attr_type: 1}
    merger.write(ids, [(t, n, swap_id(v, swap)) for (t, n), v in sorted(pins.items(), key=lambda kv: kv[1])])

    manifest = os.path.join(work, 'AndroidManifest.xml')
    libs = [d for d in sorted(glob.glob(os.path.join(target, 'aar', '*'))) if os.path.isdir(d)
            and os.path.exists(os.path.join(d, 'AndroidManifest.xml'))
            and 'package="androidx.test' not in open(os.path.join(d, 'AndroidManifest.xml')).read()]
    merge_manifests(os.path.join(base, 'src', 'main', 'AndroidManifest.xml'), libs, fw, manifest)
    apk = os.path.join(work, 'resources.ap_')
    rdir = os.path.join(work, 'r')
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    cmd = ['aapt', 'package', '-f', '--no-version-vectors', '-M', manifest, '-S', merger.out, '-I', FRAMEWORK,
           '-F', apk, '-J', rdir, '--output-text-symbols', work]
    assets = os.path.join(base, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    res = subprocess.run(cmd, capture_output=True, text=True)
    if res.returncode:
        sys.stderr.write(res.stdout + res.stderr)
        sys.exit('aapt failed')

    swap_apk(apk, swap)
    table = {}
    for jtype, typ, name, value in read_r_txt(os.path.join(work, 'R.txt')):
        ints = ['0x%08x' % swap_id(int(v, 0), swap) for v in re.findall(r'0x[0-9a-fA-F]+|\d+', value)]
        table[(typ, name)] = (jtype, '{ %s }' % ', '.join(ints) if jtype == 'int[]' else ints[0])
    fw_attrs = android_attrs(android_all, os.path.join(work, 'android-attrs.txt'))
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    for aar in aars:
        r_txt = os.path.join(aar, 'R.txt')
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(aar, 'AndroidManifest.xml')).read()).group(1)
        if not os.path.exists(r_txt) or not os.path.getsize(r_txt):
            continue
        if pkg in hand:
            print('%s: served library with a hand-written R, no R generated for it' % pkg)
            continue
        write_r_java(pkg, read_r_txt(r_txt), table, fw_attrs, gen)

    props = os.path.join(target, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(props), exist_ok=True)
    pkg = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    with open(props, 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_merged_resources=%s\nandroid_merged_assets=%s\n'
                'android_resource_apk=%s\nandroid_custom_package=%s\n'
                % (manifest, merger.out, assets, apk, pkg))


if __name__ == '__main__':
    main(os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2]), sys.argv[3])
