#!/usr/bin/env bash
# Unzips each AAR copied by dependency:copy-dependencies into target/aars/<name>/ and puts its
# classes.jar (+ libs/*.jar) into target/classes, which is on the classpath of kotlinc, javac and surefire.
set -euo pipefail
TARGET=$1
mkdir -p "$TARGET/aars" "$TARGET/classes"
for aar in "$TARGET"/aar-files/*.aar; do
  name=$(basename "$aar" .aar); dir="$TARGET/aars/$name"
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qq -o "$aar" -d "$dir" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$TARGET/classes" -x 'META-INF/MANIFEST.MF'
  done
  # aapt 1 compatibility of aapt2-era resource XML (see report)
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
    # aapt2 allows forward references @id/x; aapt 1 needs @+id/x
    find "$dir/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  fi
  touch "$dir/.done"
done
