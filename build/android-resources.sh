#!/usr/bin/env bash
# Puts the AARs' classes where the compilers and Robolectric see them, compiles the app's and the
# libraries' resources with aapt, and fails when a resource's number differs from R.java's.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
gen=$target/generated-sources/aapt
out=$target/aapt
rjava=src/main/java/com/quarofen/randomtimer/R.java
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$out"
rm -rf "$gen" && mkdir -p "$gen"

resources=(-S src/main/res)
packages=()
for file in "$target"/aars/main/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
  [ -d "$aar/res" ] && resources+=(-S "$aar/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
# AARs that only the tests bring (androidx.test's monitor and the like).
for file in "$target"/aars/all/*.aar; do
  [ -f "$target/aars/main/$(basename "$file")" ] && continue
  unzip -p "$file" classes.jar > "$out/classes.jar" && unzip -qo "$out/classes.jar" -d "$target/test-classes"
done

aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml "${resources[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$out/app.ap_" -J "$gen" --output-text-symbols "$out" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The first commit's R.java is the app's R.
rm -f "$gen/com/quarofen/randomtimer/R.java"

# Every resource that both aapt and R.java name must carry R.java's number.
awk '/static final class/ { type = $5; sub(/\{.*/, "", type) }
     /public static int/ { line = $0; sub(/.*int /, "", line); gsub(/[ ;]/, "", line)
                           split(line, kv, "="); print type "/" kv[1], kv[2] }' "$rjava" | sort > "$out/R.java.ids"
awk '$1 == "int" { print $2 "/" $3, $4 }' "$out/R.txt" | sort > "$out/R.txt.ids"
drift=$(join "$out/R.java.ids" "$out/R.txt.ids" | awk '$2 != $3')
if [ -n "$drift" ]; then
  echo "Resource numbers differ from R.java (name, R.java, aapt):" >&2
  echo "$drift" >&2
  exit 1
fi

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$out/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.quarofen.randomtimer
EOF
