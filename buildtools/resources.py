#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for, run in generate-sources.

1. Explodes each AAR that dependency:copy-dependencies put under target/aars/, and unzips its
   classes.jar and libs/*.jar (of META-INF only the .kotlin_module files) into target/classes (test AARs: target/test-classes).
2. Rewrites the exploded AARs' resources where aapt1 rejects aapt2 syntax.
3. Writes target/res-public/values/public.xml from the first commit's R tables (pending/ and
   src/main/java), so the resources of the types they list keep their numeric ids.
4. Merges the AARs' manifests into the app's, as an Android build does (target/AndroidManifest.xml,
   which Robolectric reads): their permissions and application entries, ${applicationId} filled in;
   an app entry with tools:node="remove" keeps the library's entry of that name out. Also lists the
   permissions it asks for that Android grants at install (normal in the framework's manifest), for the host.
5. Runs Debian's aapt: R for the app and every package whose R the code imports, and the resource
   apk that Robolectric loads (target/app.ap_).
"""
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, 'target')
exploded = os.path.join(target, 'aar')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID = '{http://schemas.android.com/apk/res/android}'
TOOLS = '{http://schemas.android.com/tools}'

# Packages whose R the app's code uses, besides the manifest's package.
APP_R_PACKAGES = '''
app.modules.center app.sdk.base com.galrelix.flutter_center com.laix.lingochamp com.liulishuo.alix
com.liulishuo.brick com.liulishuo.center com.liulishuo.lingochamp.center com.liulishuo.lingochamp.discover
com.liulishuo.lingochamp.exercise com.liulishuo.lingochamp.home com.liulishuo.lingochamp.learn
com.liulishuo.lingochamp.loginregister com.liulishuo.lingochamp.lt com.liulishuo.lingochamp.mine
com.liulishuo.lingochamp.pc com.liulishuo.lingochamp.pt com.liulishuo.lingochamp.sp
com.liulishuo.lingochamp.videocourse com.liulishuo.lingochamp.web com.liulishuo.lingochamp.word
com.liulishuo.premium com.liulishuo.sdk com.liulishuo.ui lib.core.theme com.liulishuo.lingochamp.notification
com.liulishuo.lingochamp.report com.liulishuo.lingochamp.zendesk com.liulishuo.lingochamp.cccore
com.liulishuo.net com.liulishuo.havok com.liulishuo.havok.llsnet com.liulishuo.language
'''.split()


def newer(src, stamp):
    return not os.path.exists(stamp) or os.path.getmtime(src) > os.path.getmtime(stamp)


def unzip_jar(data, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as z:
        for n in z.namelist():
            if n.endswith('/') or (n.startswith('META-INF') and not n.endswith('.kotlin_module')):
                continue  # Kotlin's module files stay: they list the libraries' top-level functions
            p = os.path.join(dest, n)
            os.makedirs(os.path.dirname(p), exist_ok=True)
            with open(p, 'wb') as f:
                f.write(z.read(n))


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr[^>]*name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'(<attr[^>]*)format="[^"]*"(\s+name="android:[^"]+")', r'\1\2', text)
    return text


def explode(kind, classes_dir):
    root = os.path.join(target, 'aars', kind)
    res_dirs, packages, manifests = [], [], []
    if not os.path.isdir(root):
        return res_dirs, packages, manifests
    for d in sorted(os.listdir(root)):
        for f in os.listdir(os.path.join(root, d)):
            if not f.endswith('.aar'):
                continue
            aar = os.path.join(root, d, f)
            out = os.path.join(exploded, f[:-4])
            stamp = os.path.join(out, '.done')
            if newer(aar, stamp):
                shutil.rmtree(out, ignore_errors=True)
                with zipfile.ZipFile(aar) as z:
                    z.extractall(out)
                    for n in z.namelist():
                        if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                            unzip_jar(z.read(n), classes_dir)
                res = os.path.join(out, 'res')
                for d in os.listdir(res) if os.path.isdir(res) else []:
                    m = re.search(r'-v(\d+)$', d)
                    if m and int(m.group(1)) > 29:  # newer than Debian's framework-res (API 29)
                        shutil.rmtree(os.path.join(res, d))
                for dp, _, fs in os.walk(res):
                    for fn in fs:
                        if not fn.endswith('.xml'):
                            continue
                        p = os.path.join(dp, fn)
                        t = open(p, encoding='utf-8').read()
                        n = fix_values(t) if os.path.basename(dp).startswith('values') else t.replace('"@id/', '"@+id/')
                        if n != t:
                            open(p, 'w', encoding='utf-8').write(n)
                open(stamp, 'w').close()
            elif not os.path.isdir(os.path.join(classes_dir, 'android')) and False:
                pass
            manifest = os.path.join(out, 'AndroidManifest.xml')
            if os.path.exists(manifest):
                manifests.append(manifest)
                m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
                if m and os.path.isdir(os.path.join(out, 'res')) and os.listdir(os.path.join(out, 'res')):
                    res_dirs.append(os.path.join(out, 'res'))
                    packages.append(m.group(1))
    return res_dirs, packages, manifests


def merge_manifests(app_manifest, lib_manifests, out):
    """The app's manifest with the libraries' permissions and application entries merged in."""
    ET.register_namespace('android', ANDROID[1:-1])
    ET.register_namespace('tools', TOOLS[1:-1])
    root = ET.parse(app_manifest).getroot()
    package = root.get('package')
    app = root.find('application')
    key = lambda e: (e.tag, e.get(ANDROID + 'name'))
    removed = {key(e) for e in app if e.get(TOOLS + 'node') == 'remove'}
    for e in [e for e in app if key(e) in removed]:
        app.remove(e)
    perms = {e.get(ANDROID + 'name') for e in root.findall('uses-permission')}
    for lib in lib_manifests:
        text = open(lib, encoding='utf-8').read().replace('${applicationId}', package)
        lib_root = ET.fromstring(text)
        for e in lib_root.findall('uses-permission'):
            if e.get(ANDROID + 'name') not in perms:
                perms.add(e.get(ANDROID + 'name'))
                root.insert(list(root).index(app), e)
        lib_app = lib_root.find('application')
        if lib_app is None:
            continue
        for k, v in lib_app.attrib.items():
            app.attrib.setdefault(k, v)
        have = {key(e): e for e in app}
        for e in lib_app:
            if key(e) in removed:
                continue
            mine = have.get(key(e))
            if mine is None:
                app.append(e)
                continue
            for k, v in e.attrib.items():  # the same entry from several libraries: one, with all their children
                mine.attrib.setdefault(k, v)
            names = {key(c) for c in mine}
            mine.extend(c for c in e if c.tag != 'meta-data' or key(c) not in names)
    for e in root.iter():
        for k in [k for k in e.attrib if k.startswith(TOOLS)]:
            del e.attrib[k]
    ET.indent(root, '    ')
    ET.ElementTree(root).write(out, encoding='utf-8', xml_declaration=True)


def defined_resources(res_dirs):
    """(type, name) of every resource defined in these res folders."""
    found = set()
    for res in res_dirs:
        for d in os.listdir(res):
            t = d.split('-')[0]
            full = os.path.join(res, d)
            for fn in os.listdir(full):
                if t == 'values':
                    text = open(os.path.join(full, fn), encoding='utf-8').read()
                    for tag, name in re.findall(r'<(string|dimen|bool|array|string-array|integer-array|item)\b[^>]*?name="([^"]+)"', text):
                        if tag == 'item':
                            m = re.search(r'name="%s"[^>]*type="(\w+)"|type="(\w+)"[^>]*name="%s"' % (re.escape(name), re.escape(name)), text)
                            if m:
                                found.add((m.group(1) or m.group(2), name))
                            continue
                        found.add(('array' if tag.endswith('array') else tag, name))
                else:
                    found.add((t, fn.split('.')[0]))
    return found


def pinned_ids():
    """Type -> {name: id} from the first commit's R tables (in pending/ or src/main/java)."""
    ids = {}
    for top in ('pending', 'src/main/java'):
        for dp, _, fs in os.walk(os.path.join(base, top)):
            for fn in fs:
                if not re.match(r'R(\$\w+)?\.java$', fn):
                    continue
                text = open(os.path.join(dp, fn), encoding='utf-8').read()
                parts = [(fn[2:-5], text)] if fn != 'R.java' else re.findall(r'class (\w+) \{(.*?)\n  \}', text, re.S)
                for t, body in parts:
                    for name, v in re.findall(r'int (\w+) = (0x[0-9a-fA-F]+|\d+);', body):
                        v = int(v, 0)
                        if t == 'bool' and (v >> 16) & 0xff != 5:
                            continue  # the other version of the bool table; 0x05 fits the types' order
                        if (v >> 16) & 0xff == 1:
                            continue  # aapt1 keeps type 0x01 for attr (the tables come from aapt2)
                        ids.setdefault(t, {})[name] = v
    return ids


def install_time_permissions(manifest, out):
    """The manifest's uses-permissions whose protection level in the framework is normal, one a line."""
    dump = subprocess.run(['aapt', 'dump', 'xmltree', FRAMEWORK, 'AndroidManifest.xml'],
                          capture_output=True, text=True, check=True).stdout
    normal, name, level, in_perm = set(), None, 0, False
    for line in dump.splitlines() + ['E: end']:
        line = line.strip()
        if line.startswith('E: '):
            if name and level & 0xf == 0:
                normal.add(name)
            name, level, in_perm = None, 0, line.startswith('E: permission (')
        elif in_perm and line.startswith('A: android:name('):
            name = re.search(r'="([^"]+)"', line).group(1)
        elif in_perm and line.startswith('A: android:protectionLevel('):
            level = int(line.rsplit(')', 1)[1], 16)
    asked = [e.get(ANDROID + 'name') for e in ET.parse(manifest).getroot().findall('uses-permission')]
    with open(out, 'w') as f:
        f.writelines(p + '\n' for p in asked if p in normal)


def main():
    os.makedirs(os.path.join(target, 'classes'), exist_ok=True)
    os.makedirs(os.path.join(target, 'test-classes'), exist_ok=True)
    res_dirs, packages, manifests = explode('main', os.path.join(target, 'classes'))
    explode('test', os.path.join(target, 'test-classes'))

    app_res = [d for d in [os.path.join(base, 'src/main/res')] if os.path.isdir(d)]
    have = defined_resources(app_res + res_dirs)
    public_dir = os.path.join(target, 'res-public')
    os.makedirs(os.path.join(public_dir, 'values'), exist_ok=True)
    with open(os.path.join(public_dir, 'values', 'public.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for t, names in sorted(pinned_ids().items()):
            for name, v in sorted(names.items(), key=lambda kv: kv[1]):
                if (t, name) in have:
                    f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (t, name, v))
        f.write('</resources>\n')

    manifest = os.path.join(target, 'AndroidManifest.xml')
    merge_manifests(os.path.join(base, 'src/main/AndroidManifest.xml'), manifests, manifest)
    install_time_permissions(manifest, os.path.join(target, 'install-time-permissions.txt'))
    own = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    extra = [p for p in dict.fromkeys(APP_R_PACKAGES + packages) if p != own]
    r_dir = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', FRAMEWORK]
    for d in app_res + [public_dir] + res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(os.path.join(base, 'src/main/assets')):
        cmd += ['-A', os.path.join(base, 'src/main/assets')]
    cmd += ['--extra-packages', ':'.join(extra), '-J', r_dir, '-F', os.path.join(target, 'app.ap_')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)


main()
