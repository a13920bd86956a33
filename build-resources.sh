#!/usr/bin/env bash
# Links target/app.apk against the android-all jar $1, each resource at its R.java id.
set -eu
[ -d node_modules ] || npm ci --legacy-peer-deps --ignore-scripts
out=target/res
rm -rf $out
mkdir -p $out/values $out/raw $out/drawable-mdpi
awk 'BEGIN { print "<resources>" }
    / class / { type = $5 }
    / int / {
        name = $4
        if (type == "style") gsub("_", ".", name)
        printf "<public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n", type, name, $6
        if (type == "id") printf "<item type=\"id\" name=\"%s\"/>\n", name
    }
    END { print "</resources>" }' src/main/java/*/*/*/R.java > $out/values/public.xml

# An asset's resource name, as a React Native build gives it.
name() {
    echo ${1%.*} | tr A-Z/ a-z_ | tr -cd a-z0-9_
}
for font in node_modules/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*.ttf; do
    cp $font $out/raw/$(name $font).ttf
done
icons=node_modules/@react-navigation/elements/lib/module/assets
# Their 1x files, Android's own where there is one.
for image in $icons/{back-icon@1x.android,back-icon-mask,clear-icon@1x,close-icon@1x,search-icon@1x.android}.png \
        node_modules/@maplibre/maplibre-react-native/lib/module/assets/heading.png; do
    cp $image $out/drawable-mdpi/$(name ${image%@1x*}).png
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -I $1 -S $out -S src/main/res \
    -S node_modules/@maplibre/maplibre-react-native/android/src/main/res -F target/app.apk
