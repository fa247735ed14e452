#!/usr/bin/env bash
# Links the app's resources with the libraries' (Debian's aapt v1 against framework-res.apk), writes R,
# puts the AARs' classes on the class path and writes Robolectric's test config.
# Called by Maven (exec-maven-plugin, generate-sources) as: link-resources.sh <project dir> <target dir>
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aars
work=$target/aar
gen=$target/generated-sources/r
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes/com/android/tools" "$target/gen-res/values"

# Each AAR: its classes into target/classes (androidx.test's into test-classes, Robolectric needs them
# there), its resources into a folder of their own with the rewrites aapt v1 needs.
packages=()
libres=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        classes=$target/classes
        case "$name" in monitor-*) classes=$target/test-classes ;; esac
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qq -o "$jar" -d "$classes" -x 'module-info.class' 'META-INF/versions/*' 2>/dev/null || true
        done
        if [ -d "$dir/res" ]; then
            # aapt v1 knows neither <id name=".."/> nor a format on a redeclared android: attr
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]*)"\s*/>#<attr name="\1"/>#g' \
                -e 's#<attr name="(android:[^"]*)" format="[^"]*"\s*/>#<attr name="\1"/>#g' {} +
        fi
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        libres+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && [ -d "$dir/res" ] && packages+=("$pkg")
done

# aapt v1 rejects @id/x before the @+id/x that defines it: declare every id used anywhere up front.
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$base/src/main/res" "$work"/*/res 2>/dev/null \
        | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#    <item type="id" name="&"/>#'
    echo '</resources>'
} > "$target/gen-res/values/ids.xml"

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" -S "$target/gen-res" "${libres[@]}" "${assets[@]}" \
    -I "$framework" -J "$gen" -F "$target/resources.ap_"

# The app's ids stay constants; its inner classes become extendable so that each library's own R
# (read by the library's code) is a tiny class over the app's.
r=$gen/com/nordano/ired/R.java
sed -i -E 's/public static final class ([a-z_]+) \{/public static class \1 {/' "$r"
kinds=$(sed -n -E 's/.*public static class ([a-z_]+) \{.*/\1/p' "$r")
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
    [ "$pkg" = com.nordano.ired ] && continue
    out=$gen/${pkg//.//}/R.java
    mkdir -p "$(dirname "$out")"
    {
        echo "package $pkg;"
        echo "public final class R {"
        for kind in $kinds; do
            echo "    public static final class $kind extends com.nordano.ired.R.$kind {}"
        done
        echo "}"
    } > "$out"
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.nordano.ired
EOF
