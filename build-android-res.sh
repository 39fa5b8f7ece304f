#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied every AAR to
# target/aars. It
#  1. unpacks each AAR to target/aar-x/<name>/,
#  2. unzips each AAR's classes.jar (and libs/*.jar) into target/classes, which is on the compile
#     and test class path of kotlinc, javac and surefire (Maven itself puts no AAR on a class path),
#  3. runs aapt over src/main/res + every AAR's res/, generating R.java for the app package and for
#     every AAR package (same ids), plus target/resources.ap_,
#  4. writes com/android/tools/test_config.properties so Robolectric loads target/resources.ap_,
#  5. copies src/main/java and stubs/ to target/src, the compilers' source root, without the files
#     that the pom's excluded.sources lists (passed as EXCLUDED_SOURCES).
# Needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install -y android-framework-res" >&2; exit 1; }

# copy-dependencies never removes an AAR it copied before: drop them when done, so that a version
# change does not leave two versions of a library here on the next build
trap 'rm -rf "$T/aars"' EXIT
rm -rf "$T/aar-x" "$T/generated-sources/aapt" "$T/src"
mkdir -p "$T/aar-x" "$T/generated-sources/aapt" "$T/classes" "$T/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-only syntax that aapt v1 rejects: <id name="x"/> ("Found tag id where item is expected")
    # and a format on an android: attr ("Attribute "android:translationX" has already been defined")
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    # aapt v1 does not accept a forward @id/x before the @+id/x that declares it in the same layout
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    # resources for API 30+ (e.g. material's values-v31 uses @android:color/system_neutral1_1000)
    # cannot link against the API 29 framework-res.apk: drop them (base values/ still apply)
    rm -rf "$d"/res/*-v3[0-9]
    res_args+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
# the project's own packages whose R the code uses get the same ids as the app's R
packages+=(com.zalnotra com.talmeno com.example.talk_cloud com.baijiayun.liveuiee com.baijiayun.liveuibase
  com.baijiayun.live.ui com.baijiayun.groupclassui com.baijiayun.liveshow.ui com.baijiayun.videoplayer.ui
  com.baijiayun.livebase)
extra_packages=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)


aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/aapt" \
  --extra-packages "$extra_packages" \
  -F "$T/resources.ap_"


cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
EOF

mkdir -p "$T/src"
cp -r src/main/java/. stubs/. "$T/src/"
for f in ${EXCLUDED_SOURCES:-}; do
  [ -e "src/main/java/$f" ] || { echo "excluded.sources: no src/main/java/$f" >&2; exit 1; }
  rm -f "$T/src/$f"
done
