#!/usr/bin/env bash
# Builds R.java and the app's resources into target/; "./build.sh test" also
# checks that each constant of R.java is the one aapt2 makes from the resources.
set -e
rm -rf target
mkdir -p target/classes
javac -d target/classes src/main/java/com/obleto/angrygrantossHJM/R.java
aapt2 compile --dir src/main/res -o target/res.zip
aapt2 link -o target/res.apk --manifest src/main/AndroidManifest.xml --java target/gen \
    -I /usr/share/android-framework-res/framework-res.apk target/res.zip || [ "$1" = test ]
[ "$1" = test ] || exit 0
consts() { awk '/ class /{t=$5} / int /{gsub(/[=;]/, " "); print t, $5, $6}' "$@"; }
consts target/gen/com/obleto/angrygrantossHJM/R.java > target/gen.txt || true
pass=0 fail=0
while read -r c; do
    if grep -qxF "$c" target/gen.txt; then pass=$((pass + 1)); else echo "differs: $c"; fail=$((fail + 1)); fi
done < <(consts src/main/java/com/obleto/angrygrantossHJM/R.java)
echo "$pass passed, $fail failed"
[ "$fail" = 0 ]
