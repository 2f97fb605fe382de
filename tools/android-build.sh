#!/usr/bin/env bash
# Unpacks the aar dependencies onto the class path, runs Debian's aapt over the app's and the
# libraries' resources (R classes + resource package) and writes Robolectric's test config.
# Called by Maven (exec-maven-plugin, generate-sources) from the project root; $1 = target SDK.
set -euo pipefail
SDK="$1"
ROOT="$(pwd)"
T="$ROOT/target"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/merged-assets" \
    "$T/generated-test-resources/com/android/tools" "$T/r-txt"

unpack() { # $1 aar file, $2 classes dir; prints the unpacked folder
    local aar="$1" out="$2" dir
    dir="$T/aars/$(basename "$aar" .aar)"
    if [ ! -e "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ -d "$dir/res" ]; then
            # aapt v1 rejects some aapt2-era forms: rewrite them in the unpacked copy.
            find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
            find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        fi
        if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*' > /dev/null 2>&1 || true; fi
        for j in "$dir"/libs/*.jar; do [ -f "$j" ] && { unzip -q -o "$j" -d "$out" -x 'META-INF/*' > /dev/null 2>&1 || true; }; done
        touch "$dir/.done"
    fi
    echo "$dir"
}

RES_ARGS=(-S "$ROOT/src/main/res")
MAIN_AARS=()
IFS=':' read -r -a MAIN_AARS <<< "$(cat "$T/aars-main.txt")"
for aar in "${MAIN_AARS[@]}"; do
    [ -n "$aar" ] || continue
    dir="$(unpack "$aar" "$T/classes")"
    [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$T/merged-assets/"
done
IFS=':' read -r -a TEST_AARS <<< "$(cat "$T/aars-test.txt")"
for aar in "${TEST_AARS[@]}"; do
    [ -n "$aar" ] || continue
    case ":$(cat "$T/aars-main.txt"):" in *":$aar:"*) continue ;; esac
    unpack "$aar" "$T/test-classes" > /dev/null
done

aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version "$SDK" \
    -M "$ROOT/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
    "${RES_ARGS[@]}" -A "$T/merged-assets" -J "$T/generated-sources/r" \
    --output-text-symbols "$T/r-txt" -F "$T/resources.ap_"

python3 "$ROOT/tools/library-r.py" "$T/r-txt/R.txt" "$T/generated-sources/r" "${MAIN_AARS[@]}"

cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$T/merged-assets
android_custom_package=com.mitevia.ipms
PROPS
