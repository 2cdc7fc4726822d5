#!/usr/bin/env bash
# Build step (Maven's generate-sources): unzips the AARs that Maven copied to target/aar, puts their
# classes in target/classes, and links the app's and their resources with Debian's aapt into
# target/resources.ap_, writing R classes to target/generated-sources/r. The committed R classes
# keep their numbers through a public.xml made from them.
set -euo pipefail
t=target
rm -rf "$t/aar-x" "$t/pins" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/pins/values" "$t/generated-sources/r" "$t/classes"

res=() pkgs=()
for aar in "$t"/aar/*.aar; do
  d="$t/aar-x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  if [ -d "$d/res" ]; then
    # Debian's aapt does not know the short form <id name="x"/>.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done

# public.xml from the committed R classes: all but styleable, attr and anim.
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  awk '/static final class/ {type = $5}
       /public static int/ && type !~ /^(styleable|attr|anim)$/ {
         name = $4; id = $6; sub(/;/, "", id)
         if (type == "style") gsub(/_/, ".", name)
         if (type == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", name
         printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id
       }' src/main/java/com/zalmelia/foodstore/R.java src/main/java/androidx/fragment/R.java | sort -u
  echo '</resources>'
} > "$t/pins/values/public.xml"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S "$t/pins" \
  "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_" \
  -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# The committed R classes are compiled instead of these.
rm -f "$t/generated-sources/r/com/zalmelia/foodstore/R.java" "$t/generated-sources/r/androidx/fragment/R.java"
