#!/usr/bin/env python3
"""Build step: puts the unpacked AARs' classes on the class path, makes their resources readable
for Debian's aapt 1, generates R for the app, com.wellenex.notemev2 and every library package,
packs target/resources.ap_ and writes the test_config.properties that hands it to Robolectric.
Usage: android_resources.py <project dir> <target dir>"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.quicknotes.views'
EXTRA_PACKAGES = ['com.wellenex.notemev2']
MAX_API = 29


def unzip_classes(aar_dir, into):
    for jar in [os.path.join(aar_dir, 'classes.jar')] + glob.glob(os.path.join(aar_dir, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if not name.startswith('META-INF/') or name.endswith('.kotlin_module'):
                        z.extract(name, into)


def rewrite_res(src, dst):
    """Copies an AAR's res folder, rewritten so that aapt 1 reads it."""
    macros = {}
    for values in glob.glob(os.path.join(src, 'values*', '*.xml')):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(values, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2).strip()
    for folder in os.listdir(src):
        m = re.search(r'-v(\d+)(-|$)', folder)
        if m and int(m.group(1)) > MAX_API:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            out = os.path.join(dst, folder, name)
            if not name.endswith('.xml'):
                shutil.copy(path, out)
                continue
            text = open(path, encoding='utf-8').read()
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda x: macros.get(x.group(1), x.group(0)), text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
            text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr format="float" name="android_lStar"/>', text)
            text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
            text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
            if folder.startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            open(out, 'w', encoding='utf-8').write(text)


def package_of(manifest):
    m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
    return m.group(1) if m else None


def unpack_aars(target, kind):
    for aar in glob.glob(os.path.join(target, 'aar-files', kind, '*.aar')):
        out = os.path.join(target, 'aars' if kind == 'main' else 'test-aars', os.path.basename(aar)[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)


def main(project, target):
    unpack_aars(target, 'main')
    unpack_aars(target, 'test')
    res_dirs, packages = [], []
    stamp = os.path.join(target, 'aar-res', '.done')
    done = set(open(stamp).read().split()) if os.path.exists(stamp) else set()
    for aar in sorted(glob.glob(os.path.join(target, 'aars', '*'))):
        key = os.path.basename(aar)
        if key not in done:
            unzip_classes(aar, os.path.join(target, 'classes'))
            if os.path.isdir(os.path.join(aar, 'res')):
                rewrite_res(os.path.join(aar, 'res'), os.path.join(target, 'aar-res', key))
        if os.path.isdir(os.path.join(target, 'aar-res', key)):
            res_dirs.append(os.path.join(target, 'aar-res', key))
        rtxt = os.path.join(aar, 'R.txt')
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            pkg = package_of(os.path.join(aar, 'AndroidManifest.xml'))
            if pkg and pkg not in packages:
                packages.append(pkg)
        done.add(key)
    for aar in glob.glob(os.path.join(target, 'test-aars', '*')):
        if 'test/' + os.path.basename(aar) not in done:
            unzip_classes(aar, os.path.join(target, 'test-classes'))
            done.add('test/' + os.path.basename(aar))
    os.makedirs(os.path.dirname(stamp), exist_ok=True)
    open(stamp, 'w').write('\n'.join(sorted(done)))

    gen = os.path.join(target, 'generated-sources', 'r')
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '-J', gen, '-S', os.path.join(project, 'src/main/res')]
    for d in res_dirs:
        cmd += ['-S', d]
    assets = os.path.join(project, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['--auto-add-overlay', '--extra-packages', ':'.join(packages + EXTRA_PACKAGES),
            '-M', os.path.join(project, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
            '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(cmd, check=True)

    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(project, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    main(os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2]))
