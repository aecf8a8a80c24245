#!/usr/bin/env python3
"""The Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Lays the sources that compile (src/main/java and stubs/, less build/excluded-sources.txt) in target/included-sources.
2. Unpacks each AAR that Maven copied to target/aars: its classes.jar and libs/*.jar go into target/classes,
   so they are on kotlinc's, javac's and surefire's class path; META-INF/services files are merged, and the
   .kotlin_module files come along so that kotlinc sees the libraries' top-level functions.
3. Rewrites each library's res/ into res-aapt1/ so that Debian's aapt v1 (API 29) links it.
4. Adds what the Crashlytics Gradle plugin would (its build id string) when Crashlytics is a dependency.
5. Runs aapt: R.java for the app and each library package, and target/resources.ap_ for Robolectric.
"""
import argparse, hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_NS = '{http://schemas.android.com/apk/res/android}'


def sync_sources(roots, excluded_file, dst):
    excluded = set()
    if os.path.exists(excluded_file):
        for line in open(excluded_file, encoding='utf-8'):
            line = line.split('#', 1)[0].strip()
            if line:
                excluded.add(line)
    wanted = set()
    for src in roots.split(os.pathsep):
        for root, _, files in os.walk(src):
            for f in files:
                rel = os.path.relpath(os.path.join(root, f), src)
                if rel in excluded or not f.endswith(('.java', '.kt')):
                    continue
                wanted.add(rel)
                target = os.path.join(dst, rel)
                data = open(os.path.join(root, f), 'rb').read()
                if os.path.exists(target) and open(target, 'rb').read() == data:
                    continue
                os.makedirs(os.path.dirname(target), exist_ok=True)
                with open(target, 'wb') as out:
                    out.write(data)
    for root, _, files in os.walk(dst):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), dst)
            if rel not in wanted:
                os.remove(os.path.join(root, f))


def framework_names(cache):
    """Resource names the API 29 framework has, as {'attr': {...}, 'color': {...}, ...}."""
    if not os.path.exists(cache):
        out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        with open(cache, 'w') as f:
            f.write('\n'.join(sorted(set(re.findall(r'android:(\w+/[\w.]+):', out)))))
    names = {}
    for line in open(cache):
        t, n = line.strip().split('/', 1)
        names.setdefault(t, set()).add(n)
    return names


def unpack(aar, dest, classes):
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    jars = [os.path.join(dest, 'classes.jar')]
    libs = os.path.join(dest, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for name in z.namelist():
                if name.endswith('/') or name.upper().startswith('META-INF/') and not (
                        name.startswith('META-INF/services/') or name.endswith('.kotlin_module')):
                    continue
                target = os.path.join(classes, name)
                os.makedirs(os.path.dirname(target), exist_ok=True)
                data = z.read(name)
                if name.startswith('META-INF/services/') and os.path.exists(target):
                    old = open(target, 'rb').read()
                    if data in old:
                        continue
                    data = old.rstrip(b'\n') + b'\n' + data
                with open(target, 'wb') as f:
                    f.write(data)


def placeholder(kind):
    return {'color': '#FF808080', 'dimen': '0dp', 'integer': '0', 'bool': 'false'}.get(kind, '0')


class Rewriter:
    """Makes a library's res/ link with aapt v1 and the API 29 framework."""

    def __init__(self, fw, compat_attrs):
        self.fw = fw
        self.compat_attrs = compat_attrs  # android_X attrs to define once
        self.macros = {}

    def fw_has(self, kind, name):
        return name in self.fw.get(kind, set())

    def unknown_fw_ref(self, value):
        m = re.search(r'@android:(\w+)/(\w+)', value or '')
        return m and not self.fw_has(m.group(1), m.group(2))

    def inline_macros(self, text):
        for _ in range(5):
            new = re.sub(r'@macro/(\w+)', lambda m: self.macros.get(m.group(1), m.group(0)), text)
            if new == text:
                break
            text = new
        return text

    def values_file(self, path):
        text = open(path, encoding='utf-8').read()
        text = self.inline_macros(text)
        try:
            root = ET.fromstring(text)
        except ET.ParseError:
            return text
        for el in list(root):
            tag = el.tag
            if tag == 'macro':
                root.remove(el)
            elif tag == 'id':
                el.tag = 'item'
                el.set('type', 'id')
            elif tag == 'dimen' and (el.text or '').strip().endswith('%'):
                el.tag = 'item'
                el.set('type', 'dimen')
                el.set('format', 'fraction')
            elif tag == 'declare-styleable':
                for attr in list(el):
                    name = attr.get('name', '')
                    if name.startswith('android:'):
                        short = name[8:]
                        for k in list(attr.attrib):
                            if k != 'name':
                                del attr.attrib[k]
                        for c in list(attr):
                            attr.remove(c)
                        if not self.fw_has('attr', short):
                            attr.set('name', 'android_' + short)
                            self.compat_attrs.add('android_' + short)
            elif tag == 'style':
                parent = el.get('parent')
                if parent and parent.startswith(('@android:style/', 'android:')):
                    pname = parent.split('/')[-1].split(':')[-1]
                    if not self.fw_has('style', pname):
                        el.set('parent', '')
                for item in list(el):
                    name = item.get('name', '')
                    if name.startswith('android:') and not self.fw_has('attr', name[8:]):
                        el.remove(item)
                    elif self.unknown_fw_ref(item.text):
                        el.remove(item)
            else:
                if self.unknown_fw_ref(el.text):
                    kind = el.get('type', tag)
                    el.text = placeholder(kind)
                    for c in list(el):
                        el.remove(c)
                for item in list(el):
                    if self.unknown_fw_ref(item.text):
                        el.remove(item)
        return ET.tostring(root, encoding='unicode')

    def xml_file(self, path):
        text = open(path, encoding='utf-8').read()
        text = self.inline_macros(text)
        text = text.replace('"@id/', '"@+id/')

        def attr(m):
            return m.group(0) if self.fw_has('attr', m.group(1)) else ''
        text = re.sub(r'\s+android:(\w+)="[^"]*"', attr, text)
        return text

    def collect_macros(self, res):
        for d in os.listdir(res):
            if not d.startswith('values'):
                continue
            for f in os.listdir(os.path.join(res, d)):
                try:
                    root = ET.parse(os.path.join(res, d, f)).getroot()
                except ET.ParseError:
                    continue
                for el in root:
                    if el.tag == 'macro':
                        self.macros[el.get('name')] = (el.text or '').strip()

    def rewrite(self, res, out):
        if os.path.exists(out):
            shutil.rmtree(out)
        self.collect_macros(res)
        for d in sorted(os.listdir(res)):
            m = re.search(r'-v(\d+)$', d)
            if m and int(m.group(1)) > 29:
                continue
            os.makedirs(os.path.join(out, d), exist_ok=True)
            for f in os.listdir(os.path.join(res, d)):
                src = os.path.join(res, d, f)
                dst = os.path.join(out, d, f)
                if d.startswith('values') and f.endswith('.xml'):
                    text = self.values_file(src)
                elif f.endswith('.xml'):
                    text = self.xml_file(src)
                else:
                    shutil.copy(src, dst)
                    continue
                with open(dst, 'w', encoding='utf-8') as fh:
                    fh.write(text)


def package_of(manifest):
    return ET.parse(manifest).getroot().get('package')


def strip_javadoc(gen):
    for root, _, files in os.walk(gen):
        for f in files:
            if f == 'R.java':
                p = os.path.join(root, f)
                text = open(p, encoding='utf-8').read()
                text = re.sub(r'/\*\*.*?\*/\s*', '', text, flags=re.S)
                with open(p, 'w', encoding='utf-8') as fh:
                    fh.write(text)


def main():
    ap = argparse.ArgumentParser()
    for a in ('aars', 'work', 'classes', 'manifest', 'res', 'assets', 'gen', 'apk', 'sources', 'excluded', 'included'):
        ap.add_argument('--' + a, required=True)
    ap.add_argument('--extra-packages', default='')
    args = ap.parse_args()

    sync_sources(args.sources, args.excluded, args.included)

    os.makedirs(args.work, exist_ok=True)
    os.makedirs(args.classes, exist_ok=True)
    fw = framework_names(os.path.join(args.work, 'framework-names.txt'))
    compat_attrs = set()
    rewriter = Rewriter(fw, compat_attrs)
    res_dirs, asset_dirs, packages = [], [], []
    stamp_dir = os.path.join(args.work, '.stamps')
    os.makedirs(stamp_dir, exist_ok=True)
    for aar in sorted(os.listdir(args.aars)):
        if not aar.endswith('.aar'):
            continue
        name = aar[:-4]
        dest = os.path.join(args.work, name)
        stamp = os.path.join(stamp_dir, name)
        if not os.path.exists(stamp) or not os.path.isdir(dest):
            if os.path.isdir(dest):
                shutil.rmtree(dest)
            unpack(os.path.join(args.aars, aar), dest, args.classes)
            if os.path.isdir(os.path.join(dest, 'res')):
                rewriter.rewrite(os.path.join(dest, 'res'), os.path.join(dest, 'res-aapt1'))
            with open(os.path.join(dest, 'compat-attrs.txt'), 'w') as f:
                f.write('\n'.join(sorted(compat_attrs)))
            open(stamp, 'w').close()
        compat_attrs.update(l.strip() for l in open(os.path.join(dest, 'compat-attrs.txt')) if l.strip())
        if os.path.isdir(os.path.join(dest, 'res-aapt1')):
            res_dirs.append(os.path.join(dest, 'res-aapt1'))
        if os.path.isdir(os.path.join(dest, 'assets')):
            asset_dirs.append(os.path.join(dest, 'assets'))
        rtxt = os.path.join(dest, 'R.txt')
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            packages.append(package_of(os.path.join(dest, 'AndroidManifest.xml')))

    compat = os.path.join(args.work, 'aapt1-compat-res', 'values')
    os.makedirs(compat, exist_ok=True)
    with open(os.path.join(compat, 'attrs.xml'), 'w') as f:
        f.write('<resources>\n' + ''.join('  <attr name="%s" format="reference|string|integer|float|boolean|color|dimension|fraction"/>\n' % a
                                          for a in sorted(compat_attrs)) + '</resources>\n')
    # What the Crashlytics Gradle plugin adds to an app that uses Crashlytics: the build id it checks at start.
    build_id = os.path.join(compat, 'crashlytics-build-id.xml')
    if any(a.startswith('com.google.firebase.firebase-crashlytics-') for a in os.listdir(args.aars)):
        bid = hashlib.md5(open(args.manifest, 'rb').read()).hexdigest()
        with open(build_id, 'w') as f:
            f.write('<resources>\n' + ''.join('  <string name="%s" translatable="false">%s</string>\n' % (n, bid) for n in
                    ('com.google.firebase.crashlytics.mapping_file_id', 'com.crashlytics.android.build_id')) + '</resources>\n')
    elif os.path.exists(build_id):
        os.remove(build_id)

    packages += [p for p in args.extra_packages.split(':') if p]
    app_package = package_of(args.manifest)
    packages = sorted(set(p for p in packages if p and p != app_package))
    if os.path.exists(args.gen):
        shutil.rmtree(args.gen)
    os.makedirs(args.gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', args.manifest, '-I', FRAMEWORK]
    if os.path.isdir(args.res):
        cmd += ['-S', args.res]
    for r in res_dirs:
        cmd += ['-S', r]
    cmd += ['-S', os.path.dirname(compat)]
    if os.path.isdir(args.assets):
        cmd += ['-A', args.assets]
    if packages:
        cmd += ['--extra-packages', ':'.join(packages)]
    cmd += ['-J', args.gen, '-F', args.apk]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)
    strip_javadoc(args.gen)


if __name__ == '__main__':
    main()
