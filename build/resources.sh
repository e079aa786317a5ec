#!/usr/bin/env bash
# Run by Maven at generate-sources. Unpacks the AARs that maven-dependency-plugin listed (their
# classes into target/classes, test-only ones into target/test-classes), compiles src/main/res with
# the libraries' res into target/resources.ap_ with Debian's aapt v1, writes the R classes of the
# library packages that their classes use, and fails when an id in the hand-kept R.java differs
# from the one in the compiled resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP_R=src/main/java/com/taltara/resistorreader/R.java
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar/ids/values" "$T/generated-sources/r" "$T/classes" "$T/test-classes"

res=()
packages=()
unpack() { # $1: the list of AAR paths, $2: where their classes go
  for aar in $(tr ':' ' ' < "$1"); do
    dir="$T/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    if [ "$2" = "$T/classes" ] && [ -d "$dir/res" ]; then
      res+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
  done
}
unpack "$T/aars-main.txt" "$T/classes"
unpack "$T/aars-test.txt" "$T/test-classes"

# What aapt v1 can't read in aapt2-era library res.
find "$T/aar" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
{
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res "$T/aar" | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'
} > "$T/aar/ids/values/ids.xml"

# Only the library packages whose classes refer to their R get an R class.
used=$(grep -rhaoE '[A-Za-z0-9_/]+/R\$[a-z]+' "$T/classes" | sed 's#/R\$.*##' | tr / . | sort -u)
extra=()
for p in "${packages[@]}"; do
  grep -qx "$p" <<< "$used" && extra+=("$p")
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -S "$T/aar/ids" \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${extra[*]}")" -F "$T/resources.ap_"
mv "$T/generated-sources/r/com/taltara/resistorreader/R.java" "$T/R-aapt.java"

# "class.name value" for every int field of an R source, values in hex.
fields() {
  awk '/ class [a-z_]+ *\{/ { c = $0; sub(/.* class /, "", c); sub(/ *\{.*/, "", c) }
       /static final int [A-Za-z0-9_]+ *=/ { f = $0; sub(/.* int /, "", f); sub(/;.*/, "", f)
         split(f, kv, / *= */); v = kv[2]; if (v !~ /^0x/) v = sprintf("0x%08x", v); print c "." kv[1], v }' "$1" | sort
}
join <(fields "$APP_R") <(fields "$T/R-aapt.java") |
  awk '$2 != $3 { print "R.java " $1 " = " $2 ", compiled resources give " $3; bad = 1 } END { exit bad }'
