#!/usr/bin/env bash
# Eclipse 4.34 workbench with the project's plug-in bundles, assembled from Maven Central.
#   bash ide/workbench.sh build           mvn install of the project (no tests), then assemble
#   bash ide/workbench.sh [assemble]      assemble ide/target/eclipse (plugins/ + configuration/)
#   bash ide/workbench.sh run [workspace] assemble and start the workbench (default ~/workspace)
#   bash ide/workbench.sh test            assemble and run the in-workbench tests (xvfb-run when no DISPLAY)
set -euo pipefail
IDE=$(cd "$(dirname "$0")" && pwd); ROOT=$(dirname "$IDE"); T=$IDE/target; E=$T/eclipse
cmd=${1:-assemble}

# mf JAR HEADER: value of a main manifest header (continuation lines joined), without attributes
mf() {
  unzip -p "$1" META-INF/MANIFEST.MF 2>/dev/null | tr -d '\r' | awk -v h="$2:" '
    /^ / { if (cur) v = v substr($0, 2); next }
    { if (cur) exit; if (index($0, h) == 1) { cur = 1; v = substr($0, length(h) + 1) } }
    END { sub(/^ +/, "", v); sub(/ *;.*/, "", v); print v }' || true
}

# put JAR: copy a bundle into plugins/ as <Bundle-SymbolicName>_<Bundle-Version>.jar; prints the name
put() {
  local bsn ver; bsn=$(mf "$1" Bundle-SymbolicName); ver=$(mf "$1" Bundle-Version)
  [ -n "$bsn" ] || { echo "skipped, not a bundle: $1" >&2; return 0; }
  cp "$1" "$E/plugins/${bsn}_${ver:-0.0.0}.jar"; echo "$bsn"
}

# wrap JAR BSN [EXPORTS]: make a plain jar a bundle with bnd
wrap() {
  local name ver out; name=$(basename "$1" .jar); ver=${name##*-}; out=$T/wrapped/${2}_$ver.jar
  if [ ! -f "$out" ]; then
    mkdir -p "$T/wrapped"
    printf 'Export-Package: %s\nImport-Package: *;resolution:=optional\n' "${3:-*;version=$ver}" > "$T/wrapped/$2.bnd"
    java -jar "$T/tools/bnd.jar" wrap -b "$2" -v "$ver" -p "$T/wrapped/$2.bnd" -o "$out" "$1"
  fi
  cp "$out" "$E/plugins/"
}

lock() { mkdir -p "$T"; exec 9> "$T/.lock"; flock 9; } # one assembly/test run at a time

build() { (cd "$ROOT" && mvn -B -q install -DskipTests); }

assemble() {
  [ -f "$T/tools/bnd.jar" ] && [ -d "$T/deps" ] || (cd "$ROOT" && mvn -B -q -f ide/pom.xml package)
  rm -rf "$E"; mkdir -p "$E/plugins" "$E/configuration" "$T/harness"
  local j b own=()
  for j in "$T"/deps/*.jar; do
    case $(basename "$j") in
      batik-css-*) wrap "$j" org.apache.batik.css ;;
      batik-util-*) wrap "$j" org.apache.batik.util ;;
      batik-i18n-*) wrap "$j" org.apache.batik.i18n ;;
      batik-constants-*) wrap "$j" org.apache.batik.constants ;;
      batik-shared-resources-*) wrap "$j" org.apache.batik.shared.resources ;;
      xml-apis-ext-*) wrap "$j" org.w3c.css.sac \
        'org.w3c.css.sac;version=1.3.0,org.w3c.css.sac.helpers;version=1.3.0,org.w3c.dom.svg;version=1.1.0,org.w3c.dom.smil;version=1.0.0' ;;
      xmlgraphics-commons-*) wrap "$j" org.apache.xmlgraphics ;;
      commons-logging-*) wrap "$j" org.apache.commons.logging ;;
      commonmark-ext-gfm-tables-*) wrap "$j" org.commonmark-gfm-tables ;;
      commonmark-*) wrap "$j" org.commonmark ;;
      commons-jxpath-*) wrap "$j" org.apache.commons.jxpath ;;
      junit-*) wrap "$j" org.junit ;;
      *) put "$j" > /dev/null ;;
    esac
  done
  # the project's bundles that are built, and a test fragment for each one that lists workbench tests
  for j in "$ROOT"/*/target/*.jar "$ROOT"/stubs/*/target/*.jar; do
    case $j in "$IDE"/*|*-sources.jar|*-tests.jar|*-javadoc.jar) continue ;; esac
    [ -f "$j" ] || continue
    b=$(put "$j" 2>/dev/null) || true; [ -n "$b" ] || continue
    own+=("$b"); local part=${j%/target/*}
    if [ -f "$part/src/test/workbench-tests.txt" ] && [ -d "$part/target/test-classes" ]; then
      printf 'Bundle-ManifestVersion: 2\nBundle-SymbolicName: %s.tests\nBundle-Version: 1.0.0\nFragment-Host: %s\nRequire-Bundle: org.junit\nWorkbench-Tests: %s\n' \
        "$b" "$b" "$(grep -v '^ *$' "$part/src/test/workbench-tests.txt" | paste -sd,)" > "$T/harness/$b.tests.mf"
      jar cfm "$E/plugins/$b.tests_1.0.0.jar" "$T/harness/$b.tests.mf" -C "$part/target/test-classes" .
    fi
  done
  # the test harness bundle (ide/test/harness)
  rm -rf "$T/harness/classes"
  javac -nowarn -d "$T/harness/classes" -cp "$E/plugins/*" $(find "$IDE/test/harness/src" -name '*.java')
  jar cfm "$E/plugins/devtools.ide.harness_1.0.0.jar" "$IDE/test/harness/META-INF/MANIFEST.MF" \
    -C "$T/harness/classes" . -C "$IDE/test/harness" plugin.xml
  local list=() n
  for j in "$E"/plugins/*.jar; do
    n=$(basename "$j")
    case $n in
      org.eclipse.osgi_*|org.eclipse.equinox.launcher_*) ;;
      org.eclipse.equinox.common_*|org.apache.felix.scr_*|org.eclipse.equinox.event_*) list+=("reference:file:$n@2:start") ;;
      org.eclipse.core.runtime_*) list+=("reference:file:$n@4:start") ;;
      *) list+=("reference:file:$n") ;;
    esac
  done
  { echo "osgi.bundles.defaultStartLevel=4"; echo "osgi.checkConfiguration=true"
    echo "ide.projectBundles=$(IFS=,; echo "${own[*]-}")"
    echo "osgi.bundles=$(IFS=,; echo "${list[*]}")"; } > "$E/configuration/config.ini"
  echo "assembled $E: $(ls "$E/plugins" | wc -l) bundles; project bundles: ${own[*]-none}"
}

start() { # start WORKSPACE APPLICATION [java options...]
  local ws=$1 app=$2; shift 2
  exec java -Xmx2g "$@" -jar "$(ls "$E"/plugins/org.eclipse.equinox.launcher_*.jar)" -configuration "$E/configuration" \
    -data "$ws" -consoleLog -nosplash -clean -application "$app"
}

case $cmd in
  build) build; lock; assemble ;;
  assemble) lock; assemble ;;
  run) lock; assemble; exec 9>&-; start "${2:-$HOME/workspace}" org.eclipse.ui.ide.workbench ;;
  test)
    lock; assemble; rm -rf "$T/test-workspace"
    if [ -z "${DISPLAY:-}" ]; then x=(xvfb-run -a -s "-screen 0 1280x1024x24"); else x=(); fi
    "${x[@]}" timeout 900 bash "$0" start-tests ;;
  start-tests) start "$T/test-workspace" devtools.ide.harness.app ;;
  *) echo "usage: $0 [build|assemble|run [workspace]|test]" >&2; exit 2 ;;
esac
