#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources). Usage: android-build.sh BASEDIR TARGETDIR FRAMEWORK_RES_APK
#   1. sources: src/main/java and each stubs/<library>/ folder (not stubs/server) are copied to
#      target/generated-sources/app, less the paths listed in build-excludes.txt (a path a line;
#      a path ending in / leaves out a whole folder)
#   2. each AAR that maven-dependency-plugin copied (target/aar/{main,test}) is unzipped: its
#      classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test)
#   3. each main AAR's res/ is copied and the aapt2-only syntax that Debian's aapt (v1) rejects rewritten
#   4. aapt: app res first, AAR res as overlays -> target/app-res.apk and R.java for the app and for
#      every AAR package that reads its own R (but the R classes that src/main/java already holds)
#   5. com/android/tools/test_config.properties on the test class path, for Robolectric
set -euo pipefail
BASE=$1; T=$2; FW=$3
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

python3 - "$BASE" "$T/generated-sources" <<'PY'
import os, shutil, sys
base, gen = sys.argv[1], sys.argv[2]
excl = set(); excl_dirs = []
p = os.path.join(base, 'build-excludes.txt')
if os.path.exists(p):
    for l in open(p):
        l = l.split('#')[0].strip()
        if not l: continue
        (excl_dirs.append(l) if l.endswith('/') else excl.add(l))
def copy(roots, out):
    shutil.rmtree(out, ignore_errors=True)
    n = 0
    for rel in roots:
        for dp, dns, fns in os.walk(os.path.join(base, rel)):
            for f in fns:
                if not (f.endswith('.kt') or f.endswith('.java')): continue
                src = os.path.join(dp, f); r = os.path.relpath(src, base)
                if r in excl or any(r.startswith(d) for d in excl_dirs): continue
                dst = os.path.join(out, os.path.relpath(src, os.path.join(base, rel)))
                os.makedirs(os.path.dirname(dst), exist_ok=True); shutil.copy2(src, dst); n += 1
    os.makedirs(out, exist_ok=True)
    return n
roots = ['src/main/java']
sd = os.path.join(base, 'stubs')
if os.path.isdir(sd):
    roots += ['stubs/' + d for d in sorted(os.listdir(sd))
              if d != 'server' and os.path.isdir(os.path.join(sd, d))]
n = copy(roots, os.path.join(gen, 'app'))
t = copy(['src/test/java'], os.path.join(gen, 'test-app'))
print(f'android-build: {n} source files and {t} test files in the build')
PY

unz() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

rm -rf "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/res-libs" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
# R classes that the first commit holds itself: aapt must not write them again
own_r=" $(cd "$BASE/src/main/java" && find . -name R.java | sed 's|^\./||; s|/R.java$||; s|/|.|g' | tr '\n' ' ')"

extra_pkgs=()
for scope in main test; do ls "$T/aar-x/"*.$scope.done2 >/dev/null 2>&1 || rm -f "$T/aar-x/$scope.classes"; done
res_args=()
[ -d "$BASE/src/main/res" ] && res_args=(-S "$BASE/src/main/res")
for scope in main test; do
  classes=$T/classes; [ $scope = test ] && classes=$T/test-classes
  for aar in "$T/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); x=$T/aar-x/$name
    # done once per build folder: a stamp marks an AAR whose classes and res are in place
    stamp=$T/aar-x/$name.$scope.done2; fresh=1; [ -f "$stamp" ] && [ -d "$classes/META-INF" ] && fresh=0
    if [ $fresh = 1 ]; then
      rm -rf "$x"; unz "$aar" "$x"
      for j in "$x/classes.jar" "$x"/libs/*.jar; do
        [ -f "$j" ] && { unz "$j" "$classes"; { unzip -Z1 "$j" | grep '\.class$' || true; } >> "$T/aar-x/$scope.classes"; }
      done
      rm -f "$classes/META-INF/MANIFEST.MF"
    fi
    [ $scope = main ] || { touch "$stamp"; continue; }
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    if [ -s "$x/R.txt" ] && [[ "$own_r" != *" $pkg "* ]]; then extra_pkgs+=("$pkg"); fi
    r=$T/res-libs/$name
    if [ $fresh = 0 ] && [ -d "$r" ]; then res_args+=(-S "$r"); continue; fi
    touch "$stamp"
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      rm -rf "$r"; cp -r "$x/res" "$r"
      # framework-res.apk is Android 10 (API 29): drop resource dirs for API 31+
      find "$r" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
      find "$r" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s{<id\s+name=("[^"]*")\s*/>}{<item type="id" name=$1/>}g;
        s{<id\s+name=("[^"]*")\s*>\s*</id>}{<item type="id" name=$1/>}g;
        s{<font\s+name=("[^"]*")\s*>(.*?)</font>}{<item type="font" name=$1>$2</item>}gs;
        s{\s*<attr\s+name="android:lStar"\s*/>}{}g;
        s{\s+android:lStar="[^"]*"}{}g;
        s{<dimen\s+name=("[^"]*")\s*>\s*([-0-9.]+%p?)\s*</dimen>}{<item name=$1 type="dimen" format="fraction">$2</item>}g;
        s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
        s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
      '
      find "$r" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
      if grep -rqs '<macro ' "$r/values"; then
        perl -e '
          my %m; my @files = @ARGV;
          for my $f (@files) { local $/; open my $h, "<", $f or die; my $s = <$h>;
            while ($s =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs) { $m{$1} = $2 } }
          for my $f (@files) { local $/; open my $h, "<", $f or die; my $s = <$h>; close $h;
            my $o = $s; $s =~ s{\s*<macro\s+name="[^"]+"\s*>.*?</macro>}{}gs;
            for (1..5) { $s =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : die "macro $1"}ge }
            if ($s ne $o) { open $h, ">", $f or die; print $h $s; close $h } }
        ' $(find "$r" -name '*.xml') </dev/null
      fi
      res_args+=(-S "$r")
    fi
  done
done

# classes compiled by earlier builds go: a file left out of the build must not be found through them
for scope in main test; do
  classes=$T/classes; [ $scope = test ] && classes=$T/test-classes
  [ -f "$T/aar-x/$scope.classes" ] || continue
  (cd "$classes" && find . -name '*.class' | sed 's|^\./||' | sort > "$T/aar-x/$scope.present"
   sort -u "$T/aar-x/$scope.classes" | comm -23 "$T/aar-x/$scope.present" - | tr '\n' '\0' | xargs -0 -r rm -f)
done

assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
extra=$(IFS=:; echo "${extra_pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$MANIFEST" "${res_args[@]}" "${assets[@]}" -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/app-res.apk"

find "$T/generated-sources/r" -name R.java -print0 | xargs -0 -r perl -0pi -e 's{/\*.*?\*/}{}gs; s{\n\s*\n}{\n}g'
find "$T/generated-sources/r" -name R.java -print0 | xargs -0 -r perl -pi -e \
  's{^(\s*)public static int ColorStateListItem_lStar = (\d+);}{$&\n$1public static int ColorStateListItem_android_lStar = $2;}'

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_resource_apk=$T/app-res.apk
android_merged_manifest=$MANIFEST
android_custom_package=$APP_PKG
EOP
