#!/bin/bash
# Build step run by Maven before compiling (pom.xml, phase generate-sources):
#  1. unpacks the AARs that Maven copied to target/aars/{main,test}: their classes.jar go into the class output
#     (Maven puts no AAR on a class path), their res/ become aapt overlays;
#  2. compiles src/main/res with Debian's aapt into the resource apk Robolectric loads, and R for the app and each
#     library package (compiled straight into target/classes: it replaces src/.../R.java, see README);
#  3. writes com/android/tools/test_config.properties, Robolectric's pointer to the manifest and the apk;
#  4. builds the app's native library advancelib (src/main/cpp/*.c) with gcc into target/native.
set -euo pipefail
T="$1"; JAVA_HOME="$2"; ROOT="$(cd "$(dirname "$0")/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aars/x" "$T/native" "$T/generated-sources/r"

overlays=(); packages=()
for aar in "$T"/aars/main/*.aar; do
  n=$(basename "$aar" .aar); d="$T/aars/x/$n"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    # aapt v1 does not know the <id name="..."/> form
    [ -d "$d/res" ] && { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g'
  fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  [ -d "$d/res" ] && overlays+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for aar in "$T"/aars/test/*.aar; do
  n=$(basename "$aar" .aar)
  [ -f "$T/aars/main/$n.aar" ] && continue
  unzip -p "$aar" classes.jar > "$T/aars/$n-classes.jar"
  unzip -qo "$T/aars/$n-classes.jar" -d "$T/test-classes"
done

res=(); [ -d "$ROOT/src/main/res" ] && res=(-S "$ROOT/src/main/res")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" "${res[@]}" "${overlays[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$T/resources.ap_"
"$JAVA_HOME/bin/javac" -nowarn -d "$T/classes" $(find "$T/generated-sources/r" -name R.java)

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.torlarel.advanceandroidv2
PROPS

gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
  -o "$T/native/libadvancelib.so" "$ROOT"/src/main/cpp/*.c
