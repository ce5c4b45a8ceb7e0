#!/bin/bash
# Links src/main/res with the AndroidX AARs' res using Debian's aapt (v1): writes R.java for the app and the
# libraries to target/generated-sources/r and the resources apk to target/resources.ap_.
set -e
FRAMEWORK_RES="$1"
cd "$(dirname "$0")/.."
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install aapt android-framework-res" >&2; exit 1; }
RES_ARGS=()
PACKAGES=()
for dir in $(ls -d target/aar/main/*/ | sort); do
    if [ -d "$dir/res" ]; then
        # aapt v1 knows only <item type="id" …/>, not the newer <id name="…"/>
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
        RES_ARGS+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && PACKAGES+=("$pkg")
    fi
done
rm -rf target/generated-sources/r
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
    -S src/main/res "${RES_ARGS[@]}" \
    --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")" \
    -J target/generated-sources/r -F target/resources.ap_
